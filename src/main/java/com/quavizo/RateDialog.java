/*
 * Shows a localized rate-this-app dialog built from R.layout.ratedialog, after asking the shared
 * RateItem whether rating applies. Both entry points lead into showRateDialog. When the dialog is
 * skipped, the caller gets onDialogHide at once. Otherwise the close icon reports onDialogClose
 * and the OK button reports onDialogClick, each after dismissing the dialog. The dialog cannot be
 * cancelled by outside touches or the back key, so one of those two buttons has to end it.
 */
package com.quavizo;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.android.core.BrateLioClass;

import java.util.Map;

public class RateDialog {
    /**
     * Shared with the OK button listener, which records the rate click through it.
     */
    static BrateLioClass.RateItem rateItem = new BrateLioClass().new RateItem();

    /**
     * Keys are lowercase language codes, or a language and a country run together.
     */
    private static Map<String, RateDialogTexts> rateTexts = new RateTextsByLocale();

    public static String getCountry(Context context)
    {
        return context.getResources().getConfiguration().locale.getCountry();
    }
    public static String getLanguage(Context context)
    {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static void showClickRate(Context context,RateDialogListener listener)
    {
        showRateDialog(context, false,listener);
    }

    public static void showQuitRate(Context context,RateDialogListener listener)
    {
        showRateDialog(context, true,listener);
    }

    private static void showRateDialog(Context context,boolean isquitrate,RateDialogListener listener)
    {
        if(!rateItem.hasRate())
        {
            if(listener!=null)
                listener.onDialogHide();
            return;
        }

        // The quit path skips the dialog once the user has already clicked rate; the click path
        // shows it again.
        if(isquitrate && rateItem.hasClickRate(context))
        {
            if(listener!=null)
                listener.onDialogHide();
            return;
        }

        Dialog rateDialog = new Dialog(context);

        View rateView = LayoutInflater.from(context).inflate(R.layout.ratedialog, null);

        Button btnRate = (Button)rateView.findViewById(R.id.ratedialog_btn_ok);
        ImageView ivCancel = (ImageView) rateView.findViewById(R.id.ratedialog_btn_close);

        // Fallback example: zh_CN tries "zhcn" and finds it; zh_TW tries "zhtw", misses, then uses
        // "zh"; an unlisted language ends at "en".
        String lan_country = getLanguage(context).toLowerCase()+getCountry(context).toLowerCase();
        if(!rateTexts.containsKey(lan_country))
            lan_country = getLanguage(context).toLowerCase();
        if(!rateTexts.containsKey(lan_country))
            lan_country = "en";

        ((TextView)rateView.findViewById(R.id.ratedialog_title)).setText(rateTexts.get(lan_country).title);
        ((TextView)rateView.findViewById(R.id.ratedialog_desc)).setText(rateTexts.get(lan_country).message);
        btnRate.setText(rateTexts.get(lan_country).okText);

        ivCancel.setOnClickListener(new RateDialogCloseListener(rateDialog,listener));
        btnRate.setOnClickListener(new RateDialogButtonListener(context, rateDialog,listener));

        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.setCancelable(false);
        rateDialog.setOnKeyListener(new RateDialogKeyListener());
        rateDialog.setContentView(rateView);
        rateDialog.show();
    }

    /**
     * Each skip or button tap reports through one of these, and a null listener is accepted on
     * every path.
     */
    public interface RateDialogListener {
        void onDialogClick();
        void onDialogHide();
        void onDialogClose();
    }
}
