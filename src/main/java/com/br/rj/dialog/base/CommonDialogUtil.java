package com.br.rj.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.listener.IHttpListener;

/**
 * 通用的确认弹框：内容（可带标题）和左右两个按钮。右侧按钮回调 onSuccess，左侧按钮回调 onError，
 * 点击后弹框关闭。
 */
public class CommonDialogUtil {
    private static CommonDialogUtil mInstance;

    public static CommonDialogUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CommonDialogUtil();
        }
        return mInstance;
    }

    public Dialog show(Activity activity, String content, String left, String right, IHttpListener listener) {
        return show(activity, "", content, left, right, listener);
    }

    public Dialog show(Activity activity, String title, String content, String left, String right, IHttpListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvLeft = dialog.findViewById(R.id.tv_left);
        TextView tvRight = dialog.findViewById(R.id.tv_right);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onError("");
            }
        });
        tvRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSuccess("");
            }
        });
        dialog.show();
        return dialog;
    }
}
