/*
 * Shows a tips dialog whose icon, title and body text come from a JSON string saved under the
 * "A_TIPS" key through SPUtils and parsed into ATipsBean. The type passed to the constructor picks
 * the body text. Tapping the rl area dismisses the dialog and then opens AuthManualActivity from
 * the given activity. Tapping ll_close only dismisses it.
 */
package com.br.rj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.item.ATipsBean;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.bumptech.glide.Glide;

/**
 * A提示弹窗
 */
public class ATipsDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private ImageView iv;
    private RelativeLayout rl;
    private String mContent;
    private TextView tvSecond;
    private LinearLayout llClose;
    private Activity activity;
    /**
     * Body selector: 1 shows the bean's content, and any other value, such as 0 or 2, shows its
     * news content.
     */
    private int mType;

    public ATipsDialog(Context context, Activity activity, int type) {
        super(context);
        this.activity = activity;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_a_tips);
        initView();

    }

    private void initView() {
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
        rl = findViewById(R.id.rl);
        tvSecond = findViewById(R.id.tv_second);
        llClose = findViewById(R.id.ll_close);

        //背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        rl.setOnClickListener(this);
        String aTips = SPUtils.get(BaseApps.getInstance(), "A_TIPS");
        // When nothing is saved under "A_TIPS", the views keep whatever the layout inflated, and
        // no parse is tried.
        if (aTips != null && !TextUtils.isEmpty(aTips)) {
            ATipsBean bean = JSONObject.parseObject(aTips, ATipsBean.class);
            // An empty icon URL skips Glide, so iv keeps its layout image.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                Glide.with(BaseApps.getInstance()).load(bean.getIcon()).into(iv);
            }
            tv.setText(bean.getTitle());

            if (1 == mType) {
                tvSecond.setText(bean.getContent());
            } else {
                tvSecond.setText(bean.getNews_content());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl:
                dismiss();
                //立即认证
                if (activity != null && !activity.isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(activity, AuthManualActivity.class);
                }
                break;
            case R.id.ll_close:
                dismiss();
                break;
        }
    }
}
