/*
 * Lets the user edit their nickname. The field is pre-filled with the current name. A tap on tv
 * validates the trimmed input, sends it through MineHttp.doSet, and on success notifies the
 * listener and closes. Validation problems and server errors are shown as toasts and keep the
 * dialog open.
 */
package com.br.rj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.http.bean.entity.item.video.VSetMemberReq;
import com.br.rj.http.bean.net.MineHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.ISuccessListener;
import com.br.rj.util.base.ClickRepeatUtil;
import com.br.rj.util.base.ToastUtils;

/**
 * 修改昵称
 */
public class ModifyNameDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private EditText et;
    /**
     * Holds the initial name until the first validation, which overwrites it with the trimmed
     * input. doModify and the listener both read this updated value.
     */
    private String mName;
    private LinearLayout llClose;
    private Activity activity;
    /**
     * Receives the new name only after the server reports success.
     */
    private ISuccessListener mListener;

    public ModifyNameDialog(Context context, Activity activity, String name, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        this.mName = name;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_name);
        initView();

    }

    private void initView() {
        tv = findViewById(R.id.tv);
        et = findViewById(R.id.et);
        llClose = findViewById(R.id.ll_close);

        //背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
        doJudge();
    }

    private void doJudge() {
        // An empty name leaves the field at its layout default.
        if (!TextUtils.isEmpty(mName)) {
            et.setText(mName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv:
                // Validation and the request go ahead only when ClickRepeatUtil.isFastClick()
                // returns true.
                if (ClickRepeatUtil.isFastClick()) {
                    //校验
                    if (isLegal()) {
                        doModify();
                    }
                }
                break;
        }
    }

    private boolean isLegal() {
        // Trimming here changes what is sent. For example, "  Tom  " is stored and submitted as
        // "Tom".
        mName = et.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            if (activity != null && !activity.isFinishing()) {
                ToastUtils.show(activity, "请输入昵称");
            }
        } else {
            // length() counts UTF-16 units, so 10 Chinese characters pass and 11 fail. An emoji
            // counts as 2.
            if (mName.length() <= 10) {
                return true;
            } else {
                if (activity != null && !activity.isFinishing()) {
                    ToastUtils.show(activity, "昵称不能超过10位");
                }
            }
        }
        return false;
    }

    private void doModify() {
        // If the activity is null or finishing, no request is sent and the dialog stays.
        if (activity != null && !activity.isFinishing()) {
            VSetMemberReq req = new VSetMemberReq();
            req.setName(mName);
            MineHttp.getInstance().doSet(activity, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // Toast, listener and dismiss happen only while the activity is alive.
                    // Otherwise the name is saved on the server but the listener is not told.
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.show(activity, msg);
                        if (mListener != null) {
                            mListener.onSuccess(mName);
                        }
                        dismiss();
                    }
                }

                @Override
                public void onError(String msg) {
                    // On error the dialog stays open with the entered text, so the user can retry.
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.show(activity, msg);
                    }
                }
            });
        }
    }
}
