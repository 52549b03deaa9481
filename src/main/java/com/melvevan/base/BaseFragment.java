/*
 * Fragment base whose helpers check that the fragment is attached before using the activity or
 * resources. Its setTheme applies Setup's title-bar color and tint, then calls the setViewTheme
 * hook.
 */
package com.melvevan.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.fragment.usercenter.Setup;

public class BaseFragment extends Fragment {

	protected void toast(String content) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
		}
	}

	protected void toast(int resId) {
		if (isAdded()) {
			toast(getResources().getString(resId));
		}
	}

	public int getColor(int resId) {
		// When detached, returns the app_gray resource id itself, not a resolved color.
		return isAdded() ? getResources().getColor(resId) : R.color.app_gray;
	}

	public int getDimen(int resId) {
		return isAdded() ? (int) getResources().getDimension(resId)
				: R.dimen.picture_news_harf_height;
	}

	public void setTheme(View view) {
		FrameLayout flTitleBar = (FrameLayout) view
				.findViewById(R.id.title_bar);
        if (flTitleBar != null) {
            Setup.setTitleBarColor(getActivity(), flTitleBar);
        }
        Setup.setTintColor(getActivity());
        // Runs last, so a subclass override sees the title bar already colored.
        setViewTheme();
	}
	
	public void setViewTheme() {
	    
	    
	}
}
