/*
 * Layout parameters that extend the standard ViewGroup ones with public column and row slots,
 * built either from XML attributes or from explicit sizes.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridFlowLayoutParams extends ViewGroup.LayoutParams {

    public int column;
    public int row;

    public GridFlowLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridFlowLayoutParams(int w, int h) {
        super(w, h);
    }
}
