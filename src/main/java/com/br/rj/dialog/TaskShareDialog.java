/*
 * Shows a given string in a dialog and copies it to the system clipboard as plain text when the
 * action is tapped, with a toast confirming the copy. The close control just dismisses.
 */
package com.br.rj.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.util.base.ToastUtils;

/**
 * 任务分享
 */
public class TaskShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String mStr;
    private TextView tv, tvSecond;
    private LinearLayout llClose;

    /**
     * activity supplies the clipboard service and the toast context; str is the text that is shown
     * and copied.
     */
    public TaskShareDialog(Context context, Activity activity, String str) {
        super(context);
        this.activity = activity;
        mStr = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_share);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        // Fills tv with the raw string, including null or empty.
        doJudgeCoin();
    }

    private void doJudgeCoin() {
        tv.setText(mStr);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_second:
                // Empty or null text skips both the copy and the toast, and the dialog stays open
                // either way.
                if (!TextUtils.isEmpty(mStr)) {
                    // The clipboard service comes from the activity, so activity must be non-null
                    // here.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    //创建ClipData对象
                    ClipData clipData = ClipData.newPlainText("Label", mStr);
                    //添加ClipData对象到剪切板中
                    cm.setPrimaryClip(clipData);
                    ToastUtils.show(activity, "复制成功");
                }
                break;
        }
    }
}
