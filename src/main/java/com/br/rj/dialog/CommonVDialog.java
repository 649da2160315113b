/*
 * Builds a server-configured dialog from a CommonBean: an image plus an optional title, body and
 * button, each sized and placed as fractions of the dialog box. The box is 80% of the screen
 * width. Showing, pressing the button and closing are each reported through
 * ChatHttp.setDialogInfo, but only when a login TOKEN is saved. A button or whole-area tap may
 * open the bean's link in PayH5Activity, depending on btn_type and type.
 */
package com.br.rj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.CommonBean;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;

/**
 * 公共弹窗
 */
public class CommonVDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Layout, text, colours, link and ids all come from this bean, so it must be non-null before
     * onCreate runs.
     */
    private CommonBean bean;
    /**
     * Passed unchanged as the source in every tracking report.
     */
    private String fromType;
    private ImageView iv;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private RelativeLayout rlLayout;

    public CommonVDialog(Context context, Activity activity, CommonBean bean, String from_type) {
        super(context);
        this.activity = activity;
        this.bean = bean;
        this.fromType = from_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_v3_common);
        initView();
        // Views are looked up before listeners and data are set, because both use the found
        // fields.
        initListener();
        initData();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the window do not close it. Only the close icon, the area tap or a
        // successful jump dismiss it, apart from the platform's back-key cancel.
        setCanceledOnTouchOutside(false);

        rlLayout = findViewById(R.id.rl_layout);
        iv = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvBtn = findViewById(R.id.tv_btn);
        ivClose = findViewById(R.id.iv_close);
    }

    private void initListener() {
        tvBtn.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        //设置大小
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Worked example: a 1080 px screen gives dWidth 864, and a height ratio of 1.25 gives
        // dHeight 1080. Every later top, height and width value is a fraction of these two
        // numbers.
        double dWidth = screenWidth * 0.8;
        double dHeight = dWidth * bean.getHeight_d_w_ratio();
        layoutParams.width = (int) dWidth;
        layoutParams.height = (int) dHeight;
        rlLayout.setLayoutParams(layoutParams);

        //动态设置标题
        if (!TextUtils.isEmpty(bean.getTitle())) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // For example, title_top 0.1 with dHeight 1080 gives a 108 px top margin. The title is
            // centred horizontally.
            layoutParams1.topMargin = (int) (bean.getTitle_top() * dHeight);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTitle.setLayoutParams(layoutParams1);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
            tvTitle.setTextSize(bean.getTitle_size());
            // Color.parseColor throws IllegalArgumentException for a malformed colour string, so
            // the bean's colours must be valid, such as "#RRGGBB".
            tvTitle.setTextColor(Color.parseColor(bean.getTitle_color()));
            // A weight of 1 means bold, and any other value means normal.
            if (1 == bean.getTitle_weight()) {
                //加粗
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        //动态设置内容
        if (!TextUtils.isEmpty(bean.getContent())) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = (int) (bean.getContent_top() * dHeight);
            // The body gets a fixed box, for example 0.8 × 864 ≈ 691 px wide. The scrolling
            // movement method lets longer text scroll inside that box instead of being cut off.
            layoutParams1.height = (int) (bean.getContent_height() * dHeight);
            layoutParams1.width = (int) (bean.getContent_width() * dWidth);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvContent.setLayoutParams(layoutParams1);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(bean.getContent());
            tvContent.setTextSize(bean.getContent_size());
            tvContent.setTextColor(Color.parseColor(bean.getContent_color()));
            if (1 == bean.getContent_weight()) {
                //加粗
                tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvContent.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvContent.setVisibility(View.GONE);
        }

        //动态设置按钮
        if (!TextUtils.isEmpty(bean.getBtn_txt())) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = (int) (bean.getBtn_top() * dHeight);
            layoutParams1.height = (int) (bean.getBtn_height() * dHeight);
            layoutParams1.width = (int) (bean.getBtn_width() * dWidth);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvBtn.setLayoutParams(layoutParams1);
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText(bean.getBtn_txt());
            // setTextSize(float) treats the bean's size as sp.
            tvBtn.setTextSize(bean.getBtn_size());
            tvBtn.setTextColor(Color.parseColor(bean.getBtn_color()));
            if (1 == bean.getBtn_weight()) {
                //加粗
                tvBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvBtn.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvBtn.setVisibility(View.GONE);
        }

        //动态设置图片
        GlideUtils glideUtils = new GlideUtils();
        glideUtils.displayImage(activity, bean.getImage(), iv);

        //埋点
        doV3Dialog("0");
    }

    /**
     * Sends a tracking report with the bean id, this action code and fromType. It sends nothing
     * when no TOKEN is saved. Success and error callbacks are empty, so the result does not change
     * the dialog.
     */
    private void doV3Dialog(String action_type) {
        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
        if (!TextUtils.isEmpty(token)) {
            ChatHttp.getInstance().setDialogInfo(activity, String.valueOf(bean.getId()), action_type, fromType, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {

                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                //btnType 1按钮 2图像
                doV3Dialog("1");
                if (1 == bean.getBtn_type() && 1 == bean.getType()) {
                    //跳转
                    doJump();
                }
                break;
            case R.id.rl_layout:
                dismiss();
                // With btn_type 2 the whole image area acts as the button. The dialog is already
                // dismissed before the jump is tried.
                if (2 == bean.getBtn_type()) {
                    doJump();
                }

                break;
            case R.id.iv_close:
                dismiss();
                // Action "2" is reported after dismissing.
                doV3Dialog("2");
                break;
        }
    }

    /**
     * Opens PayH5Activity with the link wrapped in an H5Bean and passed as JSON under
     * "extraJumpH5". An empty link does nothing, which leaves the dialog open on the button path.
     */
    private void doJump() {
        if (!TextUtils.isEmpty(bean.getLink())) {
            dismiss();
            H5Bean h5Bean = new H5Bean(bean.getLink(), "链接");
            JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
        }
    }
}
