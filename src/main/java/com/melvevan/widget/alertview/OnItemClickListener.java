/*
 * Callback that receives the clicked object and the item's index.
 */
package com.melvevan.widget.alertview;

public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
