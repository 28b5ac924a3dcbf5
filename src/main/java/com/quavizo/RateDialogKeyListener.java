package com.quavizo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the rate dialog. The search key is consumed, and every other key, back
 * included, is passed on.
 */
final class RateDialogKeyListener implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            // true marks the key handled, so the dialog does not act on search.
            return true;
        }
        return false;
    }
}
