/*
 * Defines the numeric theme ids and applies the saved theme to an activity: the title bar colour
 * and status-bar tint when a title_bar view exists, then the background of the layout's root view.
 */
package com.melvevan.main;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.main.fragment.PictureBrowserActivity;
import com.melvevan.main.fragment.usercenter.Setup;

public class Theme {
    public static final int THEME_RED = 1;
    public static final int THEME_BLUE = 2;
    public static final int THEME_BLACK = 3;
    public static final int THEME_ORANGE = 4;

    public static void applyTheme(Activity activity) {
        FrameLayout flTitleBar = (FrameLayout) activity.findViewById(R.id.title_bar);
        if (flTitleBar != null) {
            Setup.setTitleBarColor(activity, flTitleBar);
            Setup.setTintColor(activity);
        }

        // The picture browser gets only the title bar treatment, never the themed background.
        if (activity.getClass() == PictureBrowserActivity.class) {
            return;
        }

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) {
            Setup.setLayoutBackgroundColor(activity, root);
        }
    }
}
