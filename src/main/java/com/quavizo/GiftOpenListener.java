/*
 * Opens the gift screen from a view click, but only when GiftAd holds at least one gift.
 */
package com.quavizo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bratelio.android.core.BrateLioClass;

final class GiftOpenListener implements  View.OnClickListener{
    final Context context;
    GiftOpenListener(Context context)
    {
        this.context = context;
    }

    public void onClick(View v) {
        if(GiftAd.gifts!=null && GiftAd.gifts.size()>0)
        {
            // Only the first gift is shown before the gift list starts; a null or empty list makes
            // the tap do nothing at all.
            BrateLioClass.GiftItem item = GiftAd.gifts.get(0);
            item.showGift(context);

            Intent intent = new Intent();
            intent.setClass(context, GiftActivity.class);
            context.startActivity(intent);
        }
    }
}
