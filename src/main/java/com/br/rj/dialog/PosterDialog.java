/*
 * Shows a share poster with a styled invite code and a rounded QR image, and saves it by drawing
 * the rl container into a white-backed bitmap that goes to ISavePosterListener.save. Views and
 * images are set up once in onCreate. isLoad, switched through confirmLoad, blocks repeat saves
 * and swaps the save button image.
 */
package com.br.rj.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.listener.ISavePosterListener;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.RoundRadiusTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wizarpos.module_zxing.util.QRCodeUtil;
import com.zrq.spanbuilder.Spans;

/**
 * 分享海报
 */
public class PosterDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String mContent;
    private String mQrCode;
    private TextView tv;
    private ImageView iv, ivSave;
    private LinearLayout llClose;
    private RelativeLayout rl;
    private final ISavePosterListener mListener;
    /**
     * True while a save is in progress. confirmLoad sets it and onClick checks it, so repeated
     * taps don't produce duplicate saves.
     */
    private boolean isLoad;

    private Bitmap mBitmap;

    public PosterDialog(Context context, Activity activity, String content, String qrCode,
                        ISavePosterListener listener) {
        super(context);
        this.activity = activity;
        mContent = content;
        mQrCode = qrCode;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_poster);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv_invite_code);
        iv = findViewById(R.id.iv_qrcode);
        ivSave = findViewById(R.id.iv_save);
        rl = findViewById(R.id.rl);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        ivSave.setOnClickListener(this);

        if (!TextUtils.isEmpty(mContent)) {
            // Two spans: a caption at size 12 that ends in a newline, then the code at size 17,
            // each with its own color.
            tv.setText(Spans.builder().text("你的专属" + BaseApps.getInstance().getString(R.string.des_txt) + "邀请码\n").color(Color.parseColor("#5A0100")).size(12)
                    .text(mContent).color(Color.parseColor("#A10002")).size(17)
                    .build());
        }

        if (!TextUtils.isEmpty(mQrCode)) {
            //需要转换为指定宽高的二维码
            mBitmap = QRCodeUtil.genQRCodeTow(mQrCode, DisplayUtils.dip2px(BaseApps.getInstance(), 83));
            RoundRadiusTransform roundTransform = new RoundRadiusTransform(10);
            roundTransform.setNeedCorner(true, true, true, true);
            // CenterCrop runs first, so the rounding with radius 10 applies to the cropped bitmap,
            // with all four corner flags on.
            MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), roundTransform);
            // Glide delivers the result asynchronously, so iv stays empty until onResourceReady
            // runs.
            Glide.with(BaseApps.getInstance()).asBitmap().load(mBitmap).apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            iv.setImageBitmap(resource);
                        }
                    });
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.iv_save:
                //保存图片至相册
                if (activity != null && !activity.isFinishing()) {
                    if (!isLoad) {
                        doSave();
                    }
                }
                break;
        }
    }

    /**
     * Public so callers can reset the state with confirmLoad(false); within this class it is only
     * ever set to true, by doSave. The ivSave null check covers calls made before onCreate has
     * bound the views.
     */
    public void confirmLoad(boolean load) {
        isLoad = load;
        int resId = load ? R.mipmap.ic_poster_third : R.mipmap.ic_poster_second;
        if (ivSave != null) {
            ivSave.setImageResource(resId);
        }
    }

    /**
     * 保存到相册
     */
    private void doSave() {
        if (activity != null && !activity.isFinishing()) {
            // Marks the save as started before the bitmap work, so a second tap during the
            // listener call is rejected.
            confirmLoad(true);
            // Reached only by tapping the visible dialog, so rl has been laid out and has a real
            // width and height.
            Bitmap bitmap = Bitmap.createBitmap(rl.getWidth(), rl.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White fill goes down first, so transparent areas of the layout come out white in the
            // saved image.
            canvas.drawColor(Color.WHITE);
            rl.draw(canvas);
            if (mListener != null) {
                mListener.save(bitmap);
            }
        }
    }
}
