/*
 * Splash screen that gates startup on privacy consent, runs third-party and domain setup, counts
 * down a skip label, then opens the login or main screen. initEvent sets the label and either
 * starts the count at once, when consent is stored, or shows the privacy dialog first. mTicker
 * decrements mMaxSeconds on whole-second uptime boundaries and signals mHandler, which updates the
 * label and jumps at 0. The jump also fires as soon as initDomain answers. hasDomainCallBack makes
 * the skip button and the zero tick wait for that answer, and hasJump lets only the first jump
 * through.
 */
package com.br.rj.module.openinstall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.PrivacyDialog;
import com.br.rj.dialog.base.ILoadDialog;
import com.br.rj.http.bean.entity.SplashItem;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.AndroidBarUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.ViewUtils;
import com.br.rj.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    /**
     * Starts at 6 because the first tick runs at once and drops it to 5, so the label counts 5
     * down to 1 and the jump check runs at 0.
     */
    private int mMaxSeconds = 6;
    private ILoadDialog mProDialog;
    /**
     * Gates both the skip button and the count reaching 0. No jump happens until initDomain has
     * answered, whether with success or error, or the init has thrown.
     */
    private boolean hasDomainCallBack = false;
    /**
     * Set after the first jump, so later calls from the skip button, the zero tick or the init
     * callback do nothing.
     */
    private boolean hasJump;
    private Bitmap mBitmap;
    /**
     * Created without a looper argument, so it runs on the thread that builds the activity; the
     * Glide callback hands the bitmap over through it so views are only touched there.
     */
    private Handler mImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBitmap != null) {
                rlDefault.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(mBitmap);
                // The downloaded bitmap is stored back as PNG bytes inside the saved SplashItem,
                // so the next doShowImg decodes those bytes instead of downloading again.
                String splash_url = SPUtils.get(BaseApps.getInstance(), "SPLASH_URL");
                if (!TextUtils.isEmpty(splash_url)) {
                    SplashItem splashItem = JSONObject.parseObject(splash_url, SplashItem.class);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArray = baos.toByteArray();
                    splashItem.setSplash_byte(byteArray);
                    SPUtils.put(BaseApps.getInstance(), "SPLASH_URL", JSON.toJSONString(splashItem));
                }
            }
        }
    };

    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTicker = new Runnable() {
        public void run() {
            final long start = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime: a start of 12,340 ms gives 12,340 +
            // 660 = 13,000, while 13,000 exactly gives 14,000.
            long next = start + (1000 - start % 1000);
            mMaxSeconds--;
            lg.d("doShowCount mTicker mMaxSeconds  = " + mMaxSeconds);
            // Counts 5 to 0 are each passed to mHandler; the tick that goes to -1 stops
            // rescheduling.
            if (mMaxSeconds >= 0) {
                mOnlineHandler.postAtTime(mTicker, next);
                mHandler.sendEmptyMessage(0);
            } else {
                mOnlineHandler.removeCallbacks(mTicker);
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lg.d("doShowCount mHandler mMaxSeconds  = " + mMaxSeconds);
            // At 0 the jump happens only if init has answered; otherwise the ticker is already
            // done and the jump waits for doDealCallBack.
            if (mMaxSeconds <= 5) {
                if (mMaxSeconds > 0) {
                    tv.setText(mMaxSeconds + " 跳过");
                } else {
                    if (hasDomainCallBack) {
                        doJumpActivity();
                    }
                }
            }
        }
    };

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    public void showProgressDialog(String msg) {
        mProDialog = new ILoadDialog(this, msg);
        mProDialog.show();
        mProDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    @Override
    protected void initEvent() {
        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, false);
        SPUtils.get(BaseApps.getInstance(), "CHECK_MODE_STR");
        showTv();
        showPrivacyDialog();
        lg.d("Network initEvent   ");

        // The default layout shows and the image stays hidden until doShowImg swaps them.
        rlDefault.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
    }

    private void doShowImg() {
        String splash_url = SPUtils.get(BaseApps.getInstance(), "SPLASH_URL");
        if (!TextUtils.isEmpty(splash_url)) {
            rlDefault.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            SplashItem splashItem = JSONObject.parseObject(splash_url, SplashItem.class);
            // With no cached bytes the image is downloaded; mImgHandler then shows it and caches
            // it.
            if (splashItem.getSplash_byte() == null) {
                savePic(splashItem.getSplash_url());
            } else {
                lg.d("doShowImg ===============");
                rlDefault.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeByteArray(splashItem.getSplash_byte(), 0, splashItem.getSplash_byte().length));
            }
        } else {
            // No saved splash entry keeps the default layout.
            rlDefault.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
        }
    }

    public void savePic(String strImg) {
        if (!TextUtils.isEmpty(strImg)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(strImg)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mBitmap = resource;
                            mImgHandler.sendEmptyMessage(0);
                            return false;
                        }
                    }).submit();
        }
    }

    private void showTv() {
        tv.setText("5 跳过");
        // Alpha 166 of 255 leaves the label background about 65% opaque.
        tv.getBackground().setAlpha(166);
        tv.setOnClickListener(v -> {
            // A tap before init has answered is ignored.
            if (hasDomainCallBack) {
                doJumpActivity();
            }
        });
    }


    private void doJumpActivity() {
        // Removes pending ticks so the countdown cannot fire again once a jump is attempted.
        mOnlineHandler.removeCallbacks(mTicker);
        // A screen the user has already left opens nothing.
        if (!hasJump && !isFinishing()) {
            doCloseIntent();
            String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
            // No stored token sends the user to login, any token to the main screen.
            if (TextUtils.isEmpty(token)) {
                doJumpSpecial(LoginActivity.class);
            } else {
                doJumpSpecial(MainV3Activity.class);
            }
            hasJump = true;
        }
    }

    private void doJumpSpecial(Class<?> activity) {
        JumpActivityUtil.startActivityFinish(this, activity);
    }


    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.br.rjactivity.close.all");
        this.sendBroadcast(intent);
    }

    private void showPrivacyDialog() {
        // The left dialog button stores this flag as true, so true means consent was given and the
        // dialog is skipped.
        if (SPUtils.getBoolean(this, "IS_FIRST_LOAD")) {
            doShowCount();
        } else {
            showCustomerDialog();
        }
    }

    private void doShowCount() {
        lg.d("doShowCount initEvent mMaxSeconds  = " + mMaxSeconds);
        // post runs the first tick immediately, showing 5 at once, while doAgree starts setup
        // alongside the count.
        mOnlineHandler.post(mTicker);
        doAgree();
    }

    private void doAgree() {
        if (!isFinishing()) {
            try {
                lg.d("doShowCount doAgree ");
                BaseApps.getInstance().initThirdSdk();
                BaseApps.getInstance().initDomain(new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        lg.d("doShowCount doAgree onSuccess");
                        // Success and error both go on the same way, so a failing domain request
                        // still lets the app start.
                        doDealCallBack();
                    }

                    @Override
                    public void onError(String msg) {
                        lg.d("doShowCount doAgree onError");
                        doDealCallBack();
                    }
                });
            } catch (Exception e) {
                // Init failed before domain init could answer: skip and the 0 tick still move on.
                lg.d("doShowCount doAgree " + e);
                hasDomainCallBack = true;
            }
        }
    }

    /**
     * Starts the remaining setup, opens the gate and tries the jump right away, so a fast answer
     * leaves before the count ends.
     */
    private void doDealCallBack() {
        BaseApps.getInstance().initAd();
        BaseApps.getInstance().initTencentMap();
        BaseApps.getInstance().doEmojiHttp(null);
        BaseApps.getInstance().doShieldHttp();
        hasDomainCallBack = true;
        doJumpActivity();
        lg.d("doShowCount doAgree doJumpActivity");
    }

    private void showCustomerDialog() {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.show(getSupportFragmentManager(), "tag1");
        dialog.setOnButtonClickListener(new PrivacyDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                SPUtils.putBoolean(SplashActivity.this, "IS_FIRST_LOAD", true);
                dialog.dismiss();
                // Resets the count so it runs again from 5 after the dialog closes; the right
                // button finishes without running any setup.
                mMaxSeconds = 6;
                doShowCount();
            }

            @Override
            public void onRightButtonClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean needParseClipboard() {
        return false;
    }
}
