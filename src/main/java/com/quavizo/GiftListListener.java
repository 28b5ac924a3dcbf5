package com.quavizo;

import com.bratelio.android.core.BrateLioClass;
import com.bratelio.android.core.BrateLioListener;

import java.util.List;

/**
 * Hands the SDK's gift list, new-items count and icon loads to GiftAd.
 */
class GiftListListener implements BrateLioListener.GiftAdListener {
    @Override
    public void onListChange(String tag, String token, List<BrateLioClass.GiftItem> gifts) {
        // All three callbacks go to static GiftAd methods, so the data is not tied to one activity
        // instance.
        GiftAd.setData(tag, token, gifts);
    }
    @Override
    public void onNewNumChange(int num) {
        GiftAd.setNum(num);
    }
    @Override
    public void onAppIconLoaded() {
        GiftAd.updateIcons();
    }
}
