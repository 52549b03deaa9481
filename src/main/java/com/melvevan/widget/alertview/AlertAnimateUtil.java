/*
 * Maps a dialog gravity to its animation resource: CENTER fades in or out, BOTTOM slides in or
 * out, and any other gravity yields INVALID (-1).
 */
package com.melvevan.widget.alertview;

import android.view.Gravity;

import com.dorvalio.zhuzhounews.R;

/**
 * Animation utility
 */
public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
