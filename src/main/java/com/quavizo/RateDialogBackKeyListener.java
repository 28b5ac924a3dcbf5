package com.quavizo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the rate dialog. Key code 84 is KeyEvent.KEYCODE_SEARCH; that key is consumed,
 * and every other key, back included, is passed on.
 */
final class RateDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface paramDialog, int paramInt, KeyEvent paramKeyEvent)
    {
        if (paramInt == 84)
        {
            return true;
        }
        return false;
    }
}
