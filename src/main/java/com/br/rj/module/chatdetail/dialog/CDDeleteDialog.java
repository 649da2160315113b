package com.br.rj.module.chatdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.ToastUtils;

/**
 * 删除好友的确认框（聊天详情底部的“删除”）。删除成功后聊天详情以 RESULT_OK 关闭，聊天界面收到后记下
 * CHAT_DETAIL_DELETE 并一起关闭。
 */
public class CDDeleteDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final int mId;
    private TextView tvConfirm;

    public CDDeleteDialog(Context context, Activity activity, int id) {
        super(context);
        this.activity = activity;
        this.mId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cd_delete);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                doDelete();
                break;
        }
    }

    private void doDelete() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        tvConfirm.setEnabled(false);
        ChatHttp.getInstance().doDelFriend(activity, String.valueOf(mId), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (!activity.isFinishing()) {
                    ToastUtils.show(activity, msg);
                    dismiss();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onError(String msg) {
                if (!activity.isFinishing()) {
                    ToastUtils.show(activity, msg);
                    tvConfirm.setEnabled(true);
                }
            }
        });
    }
}
