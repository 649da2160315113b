/*
 * Shows a rules dialog with the given text, with every space removed, and a close control that
 * dismisses it.
 */
package com.br.rj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.rj.R;

/**
 * 规则
 */
public class InviteRuleDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    /**
     * Raw rules text, shown with every space stripped.
     */
    private String mContent;
    private LinearLayout llClose;
    private Activity activity;

    public InviteRuleDialog(Context context, Activity activity, String content) {
        super(context);
        this.activity = activity;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_rule);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        llClose = findViewById(R.id.ll_close);

        //背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        // Empty content leaves the layout's default text in tv.
        if (!TextUtils.isEmpty(mContent)) {
            // replaceAll takes a regex, and a single space matches only ASCII spaces. "1. 邀请 好友"
            // becomes "1.邀请好友", while tabs, newlines and full-width spaces stay.
            String s = mContent.replaceAll(" ", "");
            tv.setText(s);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
        }
    }
}
