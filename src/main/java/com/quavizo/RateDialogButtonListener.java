/*
 * Handles the rate dialog's OK button by recording a rate click through the shared RateItem,
 * closing the dialog and then telling the caller.
 */
package com.quavizo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RateDialogButtonListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final RateDialog.RateDialogListener listener;

    RateDialogButtonListener(Context context, Dialog dialog, RateDialog.RateDialogListener listener){
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }
    public void onClick(View v) {
        RateDialog.rateItem.clickRateButton(context,"0");
        dialog.dismiss();
        // With a null listener, only the recording and the dismissal happen.
        if(listener!=null)
            listener.onDialogClick();
    }
}
