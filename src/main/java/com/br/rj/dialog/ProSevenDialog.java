/*
 * Shows a text message with a close control and an action button. The action dismisses the dialog
 * and then reports to ISuccessListener with an empty string, but only while the owning activity is
 * still alive.
 */
package com.br.rj.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.listener.ISuccessListener;

public class ProSevenDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String mContent;
    private TextView tv, tvDes, tvSecond;
    private LinearLayout llClose;
    private ImageView iv;
    private ISuccessListener mListener;

    /**
     * context builds the dialog; activity is only checked for being alive before the callback.
     */
    public ProSevenDialog(Context context, Activity activity, String content, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        mListener = listener;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pro_seven);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tvDes = findViewById(R.id.tv_des);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        // Empty or null content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mContent)) {
            tv.setText(mContent);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_second:
                // Dismiss comes first, so the dialog closes even when the activity is finishing
                // and no callback follows.
                dismiss();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mListener != null) {
                    // Passes an empty string, since this dialog has no result value to report.
                    mListener.onSuccess("");
                }
                break;
        }
    }
}
