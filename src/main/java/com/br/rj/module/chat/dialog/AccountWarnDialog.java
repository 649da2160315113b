package com.br.rj.module.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.listener.IHttpSuccessListener;

/**
 * 违规提示框：shows the warning text the chat received and one button. The button closes the box
 * and tells the listener, which closes the chat. The text is put in by setData, which needs the
 * views, so it runs after the first show().
 */
public class AccountWarnDialog extends Dialog {

    private final String mMsg;
    private final IHttpSuccessListener mListener;
    private TextView tvContent;

    public AccountWarnDialog(Activity activity, String msg, IHttpSuccessListener listener) {
        super(activity);
        this.mMsg = msg;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_warn);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onHttpSuccess();
            }
        });
    }

    /**
     * Puts the warning text into the box; does nothing before the box was first shown.
     */
    public void setData() {
        if (tvContent != null) {
            tvContent.setText(mMsg);
        }
    }
}
