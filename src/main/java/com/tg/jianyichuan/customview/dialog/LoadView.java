/*
 * A dialog with no title whose only content is a default spinning ProgressBar on a transparent
 * window, so only the spinner shows; touching outside does not close it.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public class LoadView extends Dialog {
    public LoadView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
