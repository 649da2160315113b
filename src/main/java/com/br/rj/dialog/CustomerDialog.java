/*
 * Shows a dialog whose image is loaded from the constructor's content string as a rounded image
 * through GlideUtils. Tapping tv only shows a "not yet open" toast, and ll_close dismisses the
 * dialog.
 */
package com.br.rj.dialog;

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
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.ToastUtils;

public class CustomerDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private ImageView iv;
    /**
     * Image source handed to GlideUtils, not text for display.
     */
    private String mContent;
    private LinearLayout llClose;
    private Activity activity;

    public CustomerDialog(Context context, Activity activity, String content) {
        super(context);
        this.activity = activity;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        initView();

    }

    private void initView() {
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
        llClose = findViewById(R.id.ll_close);

        //背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
        // Empty content skips loading, so iv keeps its layout image.
        if (!TextUtils.isEmpty(mContent)) {
            GlideUtils glideUtils = new GlideUtils();
            // The third argument, 10, sets the corner rounding applied by GlideUtils.
            glideUtils.displayRoundImage(mContent, iv, 10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                // The dialog stays open after this toast. Only ll_close closes it.
                ToastUtils.show(activity, "暂未开放，请稍后再来~");
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }
    }
}
