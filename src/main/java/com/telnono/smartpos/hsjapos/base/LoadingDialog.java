/*
 * A progress dialog that always uses the spinner style and can always be cancelled. create returns
 * a new dialog on every call and keeps the latest one in a static field.
 */
package com.telnono.smartpos.hsjapos.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 用来显示进度条的对话框。
 */

public class LoadingDialog extends ProgressDialog {

    private static LoadingDialog instance;

    public LoadingDialog(Context context) {
        super(context);
    }

    public synchronized static LoadingDialog create(Context context){
        instance = new LoadingDialog(context);
        return instance;
    }

    @Override
    public void setProgressStyle(int style) {
        // The style argument is ignored, so the dialog is always a spinner.
        super.setProgressStyle(STYLE_SPINNER);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag is ignored, so setCancelable(false) still leaves the dialog cancellable.
        super.setCancelable(true);
    }
}
