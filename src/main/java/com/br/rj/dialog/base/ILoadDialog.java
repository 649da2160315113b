package com.br.rj.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.br.rj.R;

/**
 * 加载中的小弹框：一个转圈和一行文字。
 */
public class ILoadDialog extends Dialog {
    private String mMessage;
    private TextView tvMessage;

    public ILoadDialog(Context context, String message) {
        super(context);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        tvMessage = findViewById(R.id.tv_load);
        tvMessage.setText(mMessage);
    }

    public void setMessage(String message) {
        mMessage = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
