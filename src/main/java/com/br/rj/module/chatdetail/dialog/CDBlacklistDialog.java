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
 * 加入黑名单的确认框（聊天详情）。确定时把对方加入黑名单（value "1"）；取消、返回键或请求失败时
 * 回调 ICallBackListener，聊天详情据此把黑名单开关拨回关闭。
 */
public class CDBlacklistDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final int mId;
    private final ICallBackListener mListener;
    private TextView tvCancel, tvConfirm;

    public CDBlacklistDialog(Context context, Activity activity, int id, ICallBackListener listener) {
        super(context);
        this.activity = activity;
        this.mId = id;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cd_blacklist);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside taps do nothing; back counts as cancel, so the switch is put back as well.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> callBack());
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                callBack();
                break;
            case R.id.tv_confirm:
                doBlack();
                break;
        }
    }

    private void doBlack() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A second tap while the request runs does nothing.
        tvConfirm.setEnabled(false);
        ChatHttp.getInstance().doBlack(activity, mId, "1", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (!activity.isFinishing()) {
                    ToastUtils.show(activity, msg);
                    dismiss();
                }
            }

            @Override
            public void onError(String msg) {
                if (!activity.isFinishing()) {
                    ToastUtils.show(activity, msg);
                    dismiss();
                    callBack();
                }
            }
        });
    }

    private void callBack() {
        if (mListener != null) {
            mListener.callBack();
        }
    }
}
