package com.br.rj.module.updated.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.br.rj.R;

/**
 * 新版本弹框：版本号、更新说明，「立即更新」「以后再说」。开始下载后换成进度条，
 * 下面是「重新下载」和「浏览器下载」。强制更新时没有「以后再说」，也不能返回关闭。
 */
public class AppUpdateSystemSettingDialog extends Dialog {

    private TextView tvVersion;
    private TextView tvUpdateContent;
    private LinearLayout llButton;
    private TextView tvUpdate;
    private TextView tvCancel;
    private LinearLayout llProgress;
    private ProgressBar pbProgress;
    private TextView tvProgress;
    private TextView tvRetry;
    private TextView tvBrowser;
    private boolean isFirstDown;

    public AppUpdateSystemSettingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_app_update);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        tvVersion = findViewById(R.id.tv_version);
        tvUpdateContent = findViewById(R.id.tv_update_content);
        llButton = findViewById(R.id.ll_button);
        tvUpdate = findViewById(R.id.tv_update);
        tvCancel = findViewById(R.id.tv_cancel);
        llProgress = findViewById(R.id.ll_progress);
        pbProgress = findViewById(R.id.pb_progress);
        tvProgress = findViewById(R.id.tv_progress);
        tvRetry = findViewById(R.id.tv_retry);
        tvBrowser = findViewById(R.id.tv_browser);
        setCanceledOnTouchOutside(false);
    }

    public void setVersionTv(String version) {
        tvVersion.setText(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 V" + version);
    }

    public void setUpdateContentTv(String content) {
        tvUpdateContent.setText(TextUtils.isEmpty(content) ? "修复已知问题，提升使用体验" : content);
    }

    public void setUpdateOnclick(View.OnClickListener listener) {
        tvUpdate.setOnClickListener(listener);
    }

    public void setUpdateCancelOnclick(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setUpdateRetryOnclick(View.OnClickListener listener) {
        tvRetry.setOnClickListener(listener);
    }

    public void setUpdateBrownOnclick(View.OnClickListener listener) {
        tvBrowser.setOnClickListener(listener);
    }

    /**
     * @param isForce 强制更新：不显示「以后再说」，返回键和点外部都不关闭
     */
    public void setUpdateCancle(boolean isForce) {
        tvCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        setCancelable(!isForce);
    }

    /**
     * 已经开始过下载：显示进度区，「重新下载」可用
     */
    public void setFirstDown(boolean firstDown) {
        isFirstDown = firstDown;
        if (firstDown) {
            showDownView();
        }
    }

    public boolean isFirstDown() {
        return isFirstDown;
    }

    /**
     * 开始下载：按钮换成进度
     */
    public void startDown() {
        isFirstDown = true;
        showDownView();
        setProgress(0);
    }

    private void showDownView() {
        llButton.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        pbProgress.setProgress(progress);
        tvProgress.setText(progress >= 100 ? "下载完成" : "正在下载 " + progress + "%");
    }
}
