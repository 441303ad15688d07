/*
 * Callback for a click on a label item, giving its name, link and position.
 */
package com.syrodex.acupoint.listener;

public interface OnLabelItemClickListener {
    void onItemClick(String name, String linkUrl, int position);
}
