/*
 * Shows a dialog with two states driven by mCoin: an unclaimed state inviting the user to open the
 * reward, and a claimed state stating the coin amount. Tapping the gif asks VideoHttp for the
 * video reward. A successful reply replaces mCoin and re-renders into the claimed state, while a
 * failure shows the server message. Every UI update and request is skipped once the activity is
 * null or finishing.
 */
package com.br.rj.module.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.ToastUtils;
import com.zrq.spanbuilder.Spans;

import pl.droidsonroids.gif.GifImageView;

public class RewardStatusDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private LinearLayout llUnGet, llGet, llClose;
    private Activity activity;
    private String mCoin;
    private GifImageView ivGif;

    /**
     * context builds the dialog; activity is kept separately for liveness checks, the reward
     * request and toasts; an empty coin starts the dialog in the unclaimed state.
     */
    public RewardStatusDialog(Context context, Activity activity, String coin) {
        super(context);
        this.activity = activity;
        this.mCoin = coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_status);

        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        llUnGet = findViewById(R.id.ll_unget);
        llGet = findViewById(R.id.ll_get);
        ivGif = findViewById(R.id.iv_gif);
        llClose = findViewById(R.id.ll_close);

        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ivGif.setOnClickListener(this);
        llClose.setOnClickListener(this);
        doJudgeCoin();
    }

    private void doJudgeCoin() {
        if (activity!=null&&!activity.isFinishing()) {
            // An empty or null coin shows llUnGet with the task-done text at size 19; otherwise
            // llGet shows the amount at size 23, so a coin of "50" yields "恭喜你！获得 50 贡献值".
            if (TextUtils.isEmpty(mCoin)){
                tv.setText(Spans.builder().text("今日任务已完成，获得开宝箱机会！").size(19).build());
                llGet.setVisibility(View.GONE);
                llUnGet.setVisibility(View.VISIBLE);
            }else {
                tv.setText(Spans.builder().text("恭喜你！获得 " + mCoin + " 贡献值").size(23).build());
                llGet.setVisibility(View.VISIBLE);
                llUnGet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gif:
                doGetReward();
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }
    }

    private void doGetReward() {
        if (activity!=null&&!activity.isFinishing()) {
            VideoHttp.getInstance().getVideoReward(activity, new IHttpListener() {
                @Override
                public void onSuccess(String result) {
                    if (activity!=null&&!activity.isFinishing()) {
                        // An empty result leaves the dialog in its current state.
                        if (!TextUtils.isEmpty(result)){
                            Integer coin = JSONObject.parseObject(result).getInteger("coin");
                            // Once mCoin holds the returned amount, doJudgeCoin takes its
                            // non-empty branch and switches to the claimed view.
                            mCoin = String.valueOf(coin);
                            doJudgeCoin();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (activity!=null&&!activity.isFinishing()) {
                        ToastUtils.show(activity, msg);
                    }
                }
            });
        }
    }
}
