/*
 * Shows the chosen image paths in a grid and returns them to the caller once their count is within
 * the allowed range. choose starts the folder list in return mode with request 1, and paths coming
 * back with result 2 are appended to listfile. A Handler routes UI updates: what values 1 and 2
 * relabel the delete toggle, and 3 refreshes the count label. In delete mode, tapping a grid cell
 * removes that path.
 */
package com.melvevan.widget.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;

import java.util.ArrayList;

/**
 * 选择本地图片具体页面
 * 
 */
public class ImagesChooseMainActivity extends BaseActivity {

	public static final String ACTION = ImagesChooseMainActivity.class
			.getName();
	public static final String TYPE = "type";
	public static final int TYPE_PIECE = 1;
	public static final int TYPE_TEN = 2;
	public static final String RESULT = "listfile";
	public static final int SUCCESS = 3;
	public static final int FAIL = 4;
	public static final String MAX_NUM = "maxNum";
	public static final String MIN_NUM = "minNum";

	public static final int DEFAULT_MAX = 6;
	public static final int DEFAULT_MIN = 1;
	
	int type = TYPE_TEN;
	TextView num;
	GridView gridView;
	ShowImagesAdapter adapter;
	ImagesMoreChooseUtil util;
	Button editBtn;
	/**
	 * Paths of all chosen images. The grid adapter reads this list directly, so every change is
	 * followed by notifyDataSetChanged.
	 */
	ArrayList<String> listfile = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_choose_main_activity);
		
		Bundle bundle = getIntent().getExtras();

		// The limits are taken only when MAX_NUM is nonzero. Both are then read, and a missing
		// MIN_NUM reads as 0.
		if(bundle!=null && bundle.getInt(MAX_NUM)!=0){
			minNum = bundle.getInt(MIN_NUM); // 最少传递几张
			maxNum = bundle.getInt(MAX_NUM); // 最多传递几张
		}

		// An int turned into text is never empty, so type is always read from the intent, with
		// TYPE_TEN as the default.
		if(!TextUtils.equals("", getIntent().getIntExtra(TYPE, TYPE_TEN)+"")){
			type = getIntent().getIntExtra(TYPE, TYPE_TEN);
		}
		
		util = new ImagesMoreChooseUtil(this);
		editBtn = (Button) findViewById(R.id.button2);
		num = (TextView) findViewById(R.id.images_choose_num);
		gridView = (GridView) findViewById(R.id.images_main_grid);
		if (bundle != null && bundle.getStringArrayList(RESULT) != null) {
			listfile = bundle.getStringArrayList(RESULT);
			gridView.setVisibility(View.VISIBLE);
			// This message is handled after onCreate returns, so the count label refreshes once
			// the views are set up.
			handler.sendEmptyMessage(3);
		}
		adapter = new ShowImagesAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(deleteMode){
				// Removing by index shifts the later paths down, matching the grid positions after
				// the refresh.
				listfile.remove(position);
				adapter.notifyDataSetChanged();
				handler.sendEmptyMessage(3);
				}
			}
		});
	}

	public void choose(View v) {
		Intent intent = new Intent(ImgFileListActivity.ACTION);
		intent.putExtra(TYPE, type);
		intent.putExtra(ImgFileListActivity.ACTIVITY_TYPE,
				ImgFileListActivity.TYPE_RETURN);
		// Request code 1 pairs with the check in onActivityResult.
		startActivityForResult(intent, 1);
	}

	boolean deleteMode = false;

	/**
	 * The label message is chosen from the mode before the toggle: leaving delete mode sends 1,
	 * entering it sends 2.
	 */
	public void delete(View v) {
		Message message = handler.obtainMessage();
		if(deleteMode){
			message.what = 1;
		}else{
			message.what = 2;
		}
		
		deleteMode = deleteMode?false:true;
		handler.sendMessage(message);
	}

	int minNum = DEFAULT_MIN;
	int maxNum = DEFAULT_MAX;
	
	/**
	 * Example with limits 1 and 6: zero paths or seven paths show a toast and keep the screen
	 * open, while one to six paths are returned. FAIL is used only for an empty list, which
	 * requires a minimum of 0.
	 */
	public void send(View v) {
		if(listfile.size() < minNum){
			toast("最少必须选择" + minNum + "张图片");
		}else if(listfile.size() > maxNum){
			toast("最多只能选择" + maxNum + "张图片，请重新选取");
		}else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList(RESULT, listfile);
			intent.putExtras(bundle);
			if (listfile.size() == 0) {
				setResult(FAIL, intent);
			} else {
				setResult(SUCCESS, intent);
			}
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 is what ImgFileListActivity sets in return mode. New paths are appended,
		// so earlier choices are kept and the same path can appear twice.
		if (requestCode == 1 && resultCode == 2) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				if (bundle.getStringArrayList("listfile") != null) {
					listfile.addAll(bundle.getStringArrayList("listfile"));
					gridView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					handler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				editBtn.setText("删除图片");
				break;
			case 2:
				editBtn.setText("取消删除");
				break;
			case 3:
				if(listfile.size()>0){
					num.setVisibility(View.VISIBLE);
					num.setText("一共挑选了 "+listfile.size()+" 张图片");
				}else{
					num.setVisibility(View.INVISIBLE);
				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	class ShowImagesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listfile.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ImagesChooseMainActivity.this)
					.inflate(R.layout.images_mian_item, null);
			final ImageView image = (ImageView) view
					.findViewById(R.id.main_image_item_img);
			util.imgExcute(image, new ImgCallBack() {
				@Override
				public void resultImgCall(ImageView iv, Bitmap bitmap) {
					iv.setImageBitmap(bitmap);
				}
			}, listfile.get(position));
			return view;
		}
	}

}
