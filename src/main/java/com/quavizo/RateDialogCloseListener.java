/*
 * Handles the rate dialog's close icon by dismissing the dialog without recording a rate click,
 * then reporting onDialogClose if a listener was given.
 */
package com.quavizo;

import android.app.Dialog;
import android.view.View;

final class RateDialogCloseListener  implements View.OnClickListener{
    final Dialog dialog;
    final RateDialog.RateDialogListener listener;

    RateDialogCloseListener(Dialog dialog, RateDialog.RateDialogListener listener){
        this.dialog = dialog;
        this.listener = listener;
    }
    public void onClick(View v) {
        dialog.dismiss();
        if(listener!=null)
            listener.onDialogClose();
    }
}
