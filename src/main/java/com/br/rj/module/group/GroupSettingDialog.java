/*
 * Edits one field of a group from the group-management screen: its name ("name") or its member
 * limit ("max"). The dialog is handed the current name, limit and open state, lets the user change
 * the one field, and saves all of them together through GroupHttp.doJoinRefresh, the same request
 * the management screen itself saves with. The avatar sent along is the stored "GROUP_HEAD_IMG".
 * Only a successful save dismisses the dialog and calls refreshUi.
 */
package com.br.rj.module.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupSettingJoinReq;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;

/**
 * 修改群名称、群人数上限弹出框
 */
public class GroupSettingDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private EditText et;
    private Button btnCancel;
    private Button btnConfirm;

    private Activity activity;
    /**
     * "name" edits the group name, "max" the member limit.
     */
    private String mode;
    private String mId;
    private String mName;
    private String mMax;
    private boolean isOpen;
    private IRefreshListener listener;

    public GroupSettingDialog(Context context, Activity activity, String mode, String id, String name,
                              String max, boolean isOpen, IRefreshListener listener) {
        super(context);
        this.activity = activity;
        this.mode = mode;
        this.mId = id;
        this.mName = name;
        this.mMax = max;
        this.isOpen = isOpen;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_setting);
        tvTitle = findViewById(R.id.tv_title);
        et = findViewById(R.id.et);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if ("max".equals(mode)) {
            tvTitle.setText("群人数上限");
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setHint("请输入群人数上限人数");
            et.setText(mMax);
        } else {
            tvTitle.setText("群名称");
            et.setHint("请输入群名称");
            et.setText(mName);
        }
        et.setSelection(et.getText().length());
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                doSave();
                break;
            default:
                break;
        }
    }

    /**
     * Same rules as the management screen's save: a name is required, and the limit must be
     * digits between 2 and 2000 inclusive.
     */
    private void doSave() {
        String input = et.getText().toString().trim();
        String name = mName;
        String max = mMax;
        if ("max".equals(mode)) {
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(activity, "请输入群人数上限人数");
                return;
            }
            int maxInt;
            try {
                maxInt = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                ToastUtils.show(activity, "请输入群人数上限人数");
                return;
            }
            if (maxInt < 2) {
                ToastUtils.show(activity, "群人数上限人数要大于1");
                return;
            }
            if (maxInt > 2000) {
                ToastUtils.show(activity, "群人数上限不能超过2千");
                return;
            }
            max = String.valueOf(maxInt);
        } else {
            if (TextUtils.isEmpty(input)) {
                ToastUtils.show(activity, "请输入群名称");
                return;
            }
            name = input;
        }
        GroupSettingJoinReq req = new GroupSettingJoinReq(mId, max, isOpen ? "1" : "0", name,
                SPUtils.get(BaseApps.getInstance(), "GROUP_HEAD_IMG"));
        GroupHttp.getInstance().doJoinRefresh(activity, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismiss();
                if (listener != null) {
                    listener.refreshUi();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
            }
        });
    }
}
