package com.melvevan;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost run under Robolectric, whose own shadow keeps tab indicators outside the
 * TabWidget (MainActivity colours them through the widget).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
