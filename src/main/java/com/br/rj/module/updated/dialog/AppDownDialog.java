package com.br.rj.module.updated.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.br.rj.R;

/**
 * 网页里安装包链接的下载弹框：显示链接，「下载」「取消」。有进度后显示进度条，「取消」此时取消下载；
 * 下载失败或被取消后 refreshDown 回到可再次下载的样子。
 */
public class AppDownDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvUpdateContent;
    private LinearLayout llProgress;
    private ProgressBar pbProgress;
    private TextView tvProgress;
    private TextView tvUpdate;
    private TextView tvCancel;

    public AppDownDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_app_down);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvUpdateContent = findViewById(R.id.tv_update_content);
        llProgress = findViewById(R.id.ll_progress);
        pbProgress = findViewById(R.id.pb_progress);
        tvProgress = findViewById(R.id.tv_progress);
        tvUpdate = findViewById(R.id.tv_update);
        tvCancel = findViewById(R.id.tv_cancel);
        setCanceledOnTouchOutside(false);
    }

    public void setUpdateContentTv(String url) {
        tvUpdateContent.setText(url);
    }

    public void setUpdateOnclick(View.OnClickListener listener) {
        tvUpdate.setOnClickListener(listener);
    }

    public void setUpdateCancelOnclick(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    /**
     * @param isForce 为 true 时不显示「取消」，也不能返回关闭
     */
    public void setUpdateCancle(boolean isForce) {
        tvCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        setCancelable(!isForce);
    }

    /**
     * 下载中：隐藏「下载」，显示进度
     */
    public void setProgress(int progress) {
        tvUpdate.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        tvTitle.setText("正在下载");
        pbProgress.setProgress(progress);
        tvProgress.setText(progress >= 100 ? "下载完成" : progress + "%");
    }

    /**
     * 下载失败或取消：回到可以再次下载
     */
    public void refreshDown() {
        tvUpdate.setVisibility(View.VISIBLE);
        tvUpdate.setText("重新下载");
        llProgress.setVisibility(View.GONE);
        pbProgress.setProgress(0);
        tvTitle.setText("下载失败");
    }
}
