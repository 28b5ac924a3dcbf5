/*
 * Item-click handler for the gift list; it reads each item back from the activity's adapter by its
 * position.
 */
package com.quavizo;

import android.view.View;
import android.widget.AdapterView;

import com.bratelio.android.core.BrateLioClass;

/**
 * Clicks the tapped gift item and refreshes the list.
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftActivity activity;
    GiftItemClickListener(GiftActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter entry is a GiftItem; a null entry skips the click.
        BrateLioClass.GiftItem item = (BrateLioClass.GiftItem)activity.adapter.getItem(position);
        if(item!=null)
            item.click(activity);
        // The adapter is notified even when nothing was clicked, so the list redraws after any
        // tap.
        activity.adapter.notifyDataSetChanged();
    }
}
