/*
 * Android helpers used across the app: dp/px conversion, hiding the soft keyboard, choosing a
 * cache directory, tinting a translucent status bar, finding drawables by name, measuring text,
 * mapping a percentage to a WebView text size, reading the version name, and logging out. Most are
 * independent static calls; sdcardCameraCacheDir builds on getCacheFile, and closeInputMethod
 * hands off to forceCloseInputMethod. logout shows a confirm dialog and, on confirmation, clears
 * the user, calls the push helper, removes authorized third-party accounts and finishes the
 * activity.
 */
package com.melvevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings.TextSize;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melvevan.base.Constants;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.main.fragment.usercenter.push.Push;
import com.melvevan.widget.alertview.AlertView;
import com.melvevan.widget.alertview.OnItemClickListener;
import com.melvevan.widget.tint.SystemBarTintManager;
import com.melvevan.widget.tint.XiaomiTint;

import java.io.File;

public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * Rounds to the nearest integer: at density 2.0, 25 px gives 25/2+0.5 = 13. With no context or
     * resources it returns 1, not 0.
     */
    public static int px2dip(Context context, float pxValue) {
    	if(context != null){
    		Resources resource = context.getResources();
    		if(resource != null){
    			final float scale = resource.getDisplayMetrics().density;
    			return (int) (pxValue / scale + 0.5f);    			
    		}
    	}
    	return 1;
    }

    /**
     * The inverse of px2dip: 10 dp at density 1.5 gives 15.5, truncated to 15. It has the same
     * fallback of 1.
     */
    public static int dip2px(Context context, float dpValue) {
    	if(context != null){
    		Resources resource = context.getResources();
    		if(resource != null){
    			final float scale = context.getResources().getDisplayMetrics().density;
    			return (int) (dpValue * scale + 0.5f);    			
    		}
    	}
    	return 1;
    }
    
    /**
     * 关闭输入法
     */
    public static void closeInputMethod(Context context){  
    	InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
    	boolean isOpen=imm.isActive();
    	// Only an Activity is handled, because hiding needs a window token from its decor view;
    	// for other Context types this does nothing.
    	if(isOpen && context instanceof Activity){  
    		forceCloseInputMethod((Activity) context);  
    	}  
    }  
   
    /**
     * 关闭给定activity输入法
     */
    public static void forceCloseInputMethod(Activity act){
		if(act != null){
    		// peekDecorView does not create the decor view, so before the window is set up there
    		// is no token and nothing is hidden.
    		View view = act.getWindow().peekDecorView();
    	    if (view != null) {
    	        InputMethodManager inputManager = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);
    	        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	    }			
		}
    }
    /**
     * 获取缓存目录，优先使用外部缓存目录
     * @param context
     * @return
     */
    public static File getCacheFile(Context context) {
    	File cacheFile;
    	// Preference order: the app's external cache, then the internal cache when external
    	// storage is unavailable, and the external storage root only when context is null.
    	if (context != null) {
			cacheFile = context.getExternalCacheDir();
			if (cacheFile == null) {
				cacheFile = context.getCacheDir();
			}        		
    	}else{
			cacheFile = Environment.getExternalStorageDirectory();    		
    	}
        return cacheFile;
    }

    /**
     * 初始化状态栏（透明化处理）
     */
    public static void initWindow(Activity context, int color) {
		// Before KitKat the status bar is left untouched. color is a resource id handed to
		// setStatusBarTintResource, not a color value, and both the status and navigation bars get
		// translucent flags.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 小于4.4的使用普通状态栏
			// create our manager instance after the content view is set
			XiaomiTint.setTranslucentStatus(true, context);
			SystemBarTintManager tintManager = new SystemBarTintManager(context);
			XiaomiTint.setStatusBarDarkMode(false, context);
			tintManager.setStatusBarTintEnabled(true);
			// set status bar tint color
			tintManager.setStatusBarTintResource(color);
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
    
    public static int getDrawableIdentifier(Context context,String png){
    	// Looks the name up in the fixed app package. It returns 0, the framework's "no resource"
    	// id, when the name is not found or when context or resources are missing.
    	if(context != null && context.getResources() != null)
    		return context.getResources().getIdentifier( png, "drawable", "com.dorvalio.zhuzhounews");
    	return 0;
    }
    
    public static float getTextViewLength(TextView textView, String text){
        TextPaint paint = textView.getPaint();   
        // 得到使用该paint写上text的时候,像素为多少   
        float textLength = paint.measureText(text);   
        return textLength;
    }

	public static TextSize getTextSize(int textSize) {
		TextSize size;
		// Only the exact values 50, 80, 100, 150 and 200 map to distinct sizes; any other value,
		// such as 120, falls back to NORMAL.
		switch (textSize) {
		case 50:
			size = TextSize.SMALLEST;
			break;
		case 80:
			size = TextSize.SMALLER;
			break;
		case 100:
			size = TextSize.NORMAL;
			break;
		case 150:
			size = TextSize.LARGER;
			break;
		case 200:
			size = TextSize.LARGEST;
			break;
		default:
			size = TextSize.NORMAL;
			break;
		}
		return size;
	}

	/** 
	 * 得到应用程序的版本名称 
	 */  
	public static String getAppVersionName(Context context) {  
	    // Returns "" rather than null when the version name is missing or the package lookup
	    // throws.
	    String versionName = "";  
	    try {  
	        PackageManager pm = context.getPackageManager();  
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
	        versionName = pi.versionName;
	        if(versionName != null && versionName.length() > 0)
		        return versionName;
	        versionName = "";
	    } catch (Exception e) {  
	        Log.e("VersionInfo", "Exception", e);  
	    }  
	    return versionName;  
	}
	/** 
	 * 得到照相机临时缓存目录 
	 */	
	public static String sdcardCameraCacheDir(Context context) {
		// The returned path ends with '/', so callers can append a file name directly.
		String strDir = getCacheFile(context)+"/camera_tmp/";		
		File fileDir = new File(strDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return strDir;
	}
	
	/**
	 * 退出当前用户登录，并注销已授权的第三方平台账号
	 */
	public static void logout(final Activity activity){  		
		AlertView alertView = new AlertView("注销", "确定要退出当前用户吗？",
				"取消", new String[]{"退出当前用户"}, null, activity,
				AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Any position other than 0 does nothing.
						if (position != -1) {
							switch (position) {
							case 0:
								// The result code is set before finish() so the calling activity
								// receives UNLOGIN.
								activity.setResult(Constants.ResultCode.UNLOGIN);
								User.removeUser(activity);
								new Push(activity).startPush();// 未登录即停止推送
								Platform[] p = ShareSDK.getPlatformList();
								if(p != null){
									for(Platform plat:p){
								        Log.i(TAG, plat.getName());				
										// Every platform name is logged, but only platforms with
										// valid authorization have their accounts removed.
										if (plat.isValid()) {
									        Log.i(TAG, plat.getName()+" is valid, will removed.");				
											plat.removeAccount();// 主要是这个
										}  
									}
								}
								activity.finish();
								break;
							}
						}
					}
				});  
		alertView.setCancelable(true).show();  
	}
}
