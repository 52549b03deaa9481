/*
 * Callback that receives the dismissed object as a plain Object.
 */
package com.melvevan.widget.alertview;

public interface OnDismissListener {

    void onDismiss(Object o);
}
