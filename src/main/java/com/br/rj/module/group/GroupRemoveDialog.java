/*
 * Confirmation dialog for removing members from a group. It is handed the comma-joined member ids
 * and the group id, and sends them through GroupHttp.doRemoveMember only when confirm is pressed.
 * Either outcome dismisses the dialog and shows a toast; only success calls the listener's
 * notifyData, which the caller uses to reload its member list.
 */
package com.br.rj.module.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.http.bean.entity.GroupRemoveReq;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.group.listener.INotifyHomepageListener;
import com.br.rj.util.base.ToastUtils;

/**
 * 移除群成员弹出框
 */
public class GroupRemoveDialog extends Dialog implements View.OnClickListener {

    private TextView tvContentUpdate;
    private Button btnCancel;
    private Button btnConfirm;
    private Activity activity;
    /**
     * Comma-separated member ids such as "12,34", passed to the server unchanged.
     */
    private String removeId;
    private String mGroupId;
    private INotifyHomepageListener listener;

    public GroupRemoveDialog(Context context, Activity activity, String removeId,
                             String mGroupId, INotifyHomepageListener listener) {
        super(context);
        this.activity = activity;
        this.removeId = removeId;
        this.mGroupId = mGroupId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_remove);
        initView();
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initView() {
        tvContentUpdate = findViewById(R.id.tv_content_update);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvContentUpdate.setText("确定移除？");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                //确定移除
                GroupHttp.getInstance().doRemoveMember(activity, new GroupRemoveReq(removeId, mGroupId), new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        dismiss();
                        //更新页面
                        listener.notifyData();
                        ToastUtils.show(activity, "移除成功");
                    }

                    @Override
                    public void onError(String msg) {
                        dismiss();
                        ToastUtils.show(activity, msg);
                    }
                });
                break;
            default:
                break;
        }
    }
}
