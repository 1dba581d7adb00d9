/*
 * A non-cancelable dialog whose text view shows the message given at construction; the text is
 * applied in onCreate, once the loading layout has been set.
 */
package com.mimefen.repairmanager2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

public class LoadingDialog extends Dialog {

    private String msg;

    public LoadingDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(msg);
    }
}
