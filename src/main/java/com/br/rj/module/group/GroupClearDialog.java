/*
 * Confirmation dialog for clearing chat history. It is handed the comma-joined member ids and the
 * group id, and sends them through GroupHttp.doDelChatHistory only when confirm is pressed. Either
 * outcome dismisses the dialog and shows a toast; only success calls the listener's notifyData,
 * which the caller uses to close its screen.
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
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.group.listener.INotifyHomepageListener;
import com.br.rj.util.base.ToastUtils;

/**
 * 清除消息弹出框
 */
public class GroupClearDialog extends Dialog implements View.OnClickListener {

    private TextView tvContentUpdate;
    private Button btnCancel;
    private Button btnConfirm;
    /**
     * Used as the context for the HTTP call and for the toasts, separately from the Dialog's own
     * context.
     */
    private Activity activity;
    /**
     * Comma-separated member ids such as "5,9", passed to the server unchanged.
     */
    private String removeId;
    private String mGroupId;
    private INotifyHomepageListener listener;

    public GroupClearDialog(Context context, Activity activity, String removeId,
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
        // Views can be looked up only after the layout is set, so initView must run after
        // setContentView and initListener after initView.
        setContentView(R.layout.dialog_group_remove);
        initView();
        initListener();
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initView() {
        tvContentUpdate = findViewById(R.id.tv_content_update);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame behind it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvContentUpdate.setText("确定清除？");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                //确定清除
                GroupHttp.getInstance().doDelChatHistory(activity, mGroupId, removeId, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Dismisses before notifying, so the dialog is already closed when the
                        // listener finishes the hosting activity.
                        dismiss();
                        //更新页面
                        listener.notifyData();
                        ToastUtils.show(activity, "清除成功");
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
