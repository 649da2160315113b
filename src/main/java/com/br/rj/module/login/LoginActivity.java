/*
 * Drives a single screen that switches between password login, code login, registration and
 * password recovery by changing the integer loginType and calling refreshLoginType to show or hide
 * the matching input rows. Clicks, text edits and the agreement checkbox all go through isValid,
 * which reads the fields into the et*Str snapshots and checks them against the rules of the
 * current mode. A valid submit builds a LoginReq and sends it through LoginHttp. A successful
 * login or registration ends in doSuccessLogin. A successful recovery returns the screen to
 * password mode. Separately, the link SDK's install parameters are fetched once at start-up, and
 * any invite_code in them is copied into the invite field and preferences.
 */
package com.br.rj.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.bean.entity.LoginResp;
import com.br.rj.http.bean.net.LoginHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.IOnCountDownTimerListener;
import com.br.rj.module.login.entity.LoginReq;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.AndroidBarUtils;
import com.br.rj.util.base.CodeCountDownTimerUtil;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.KeyboardUtil;
import com.br.rj.util.base.MobileValidUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.VersionUtil;
import com.br.rj.util.base.ViewUtils;
import com.br.rj.util.base.lg;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.zrq.spanbuilder.Spans;

import java.util.HashMap;

/** 登录页面 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Minimum gap in milliseconds between the time stored under UM_PRE and the call to
     * getInstallParams; doWakeUpUM waits out whatever part of it is left.
     */
    private long umWakeTime = 1500L; //获取友盟安装参数前的延时时间

    /**
     * Runs on the main thread, so timer callbacks and the delayed install-parameter fetch can
     * safely change views. what 0 shows the remaining count and disables the code button, what 1
     * restores it, and what 3 runs getInviteCode.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://改变获取验证码的时间
                    // msg.obj carries the tick value as a String built in onTick, so a tick of 42
                    // is shown as "42 秒".
                    String msgStr = (String) msg.obj;
                    tvGetCodeAgain.setText(msgStr + " 秒");
                    tvGetCodeAgain.setTextColor(getResources().getColor(R.color.c_999999));
                    llGetCode.setEnabled(false);
                    break;
                case 1://改变描述
                    tvGetCodeAgain.setText("重新获取");
                    tvGetCodeAgain.setTextColor(Color.parseColor("#E51C20"));
                    llGetCode.setEnabled(true);
                    break;
                case 3:
                    getInviteCode();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * These five strings are snapshots of the trimmed field text. They are only up to date after
     * refreshEtText, which isValid and the get-code click call first.
     */
    private String etPhoneStr;
    private String etPswStr;
    private String etPswStrAgain;
    private String etCodeStr;
    private boolean isShowPassword;
    private boolean isShowPasswordAgain;
    private boolean isCheck;
    /**
     * Built fresh on each valid submit and read by doLoginHttp or doBackPswHttp, so those methods
     * must only run after onClick has filled it.
     */
    private LoginReq req;
    private String etInviteStr;

    @BindView(R.id.iv_show) ImageView ivShow;
    @BindView(R.id.ll_show) LinearLayout llShow;
    @BindView(R.id.ll_show_again) LinearLayout llShowAgain;
    @BindView(R.id.iv_show_again) ImageView ivShowAgain;
    @BindView(R.id.ll_get_code) LinearLayout llGetCode;
    @BindView(R.id.tv) TextView tv;
    @BindView(R.id.tv_code_psw) TextView tvCodePsw;
    @BindView(R.id.tv_psw) TextView tvPsw;
    @BindView(R.id.tv_forget) TextView tvForget;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_psw) EditText etPsw;
    @BindView(R.id.et_psw_again) EditText etPswAgain;
    @BindView(R.id.et_invite) EditText etInvite;
    @BindView(R.id.et_code) EditText etCode;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_code) LinearLayout llCode;
    @BindView(R.id.ll_psw_again) LinearLayout llPswAgain;
    @BindView(R.id.ll_psw) LinearLayout llPsw;
    @BindView(R.id.ll_invite) LinearLayout llInvite;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.tv_get_code_login_again) TextView tvGetCodeAgain;
    @BindView(R.id.ll_tv_psw) LinearLayout llTvPsw;
    @BindView(R.id.tv_new) TextView tvNew;
    @BindView(R.id.iv_top) ImageView ivTop;
    @BindView(R.id.tv_check) TextView tvCheck;
    @BindView(R.id.ll_else) LinearLayout llElse;
    @BindView(R.id.ll_deal) LinearLayout llDeal;
    @BindView(R.id.tv_psw_text) TextView tvPswText;
    @BindView(R.id.tv_user_deal) TextView tvUserDeal;
    @BindView(R.id.tv_privacy_policy) TextView tvPrivacyPolicy;
    @BindView(R.id.cb) CheckBox cb;

    /**
     * 登录类型：0 密码登录，1 验证码登录，5 注册，6 找回密码
     */
    private int loginType = 0;
    /**
     * Set by onInstall when the install parameters are not empty and read later in onLink, so an
     * invite_code from install parameters is applied after any from the link query.
     */
    private HashMap<String, String> mInstall_params;

    @Override protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override public boolean showBaseTitle() {
        return false;
    }

    /**
     * Order matters here: listeners and the timer must exist before refreshLoginType runs. The
     * screen always opens in code-login mode (1) with isNewReg cleared, so the first refresh
     * cannot jump straight to registration.
     */
    @Override protected void initEvent() {
        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, false);
        initListener();
        initTimer();
        loginType = 1;
        isNewReg = false;
        refreshLoginType();
        setCheckStr();
        ivTop.setImageResource(R.mipmap.ic_vl_first_1);
        doWakeUpUM();
        doRefreshDomain();
    }

    /**
     * Asks BaseApps to reload its domain only when the preference IS_CHANGE_ACCOUNT holds exactly
     * "0". Both callbacks are empty and any exception is swallowed, so this step never changes the
     * screen.
     */
    private void doRefreshDomain() {
        String isChangeAccount = SPUtils.get(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT");
        if (!TextUtils.isEmpty(isChangeAccount) && "0".equals(isChangeAccount)) {
            try {
                BaseApps.getInstance().initDomain(new IHttpListener() {
                    @Override public void onSuccess(String resp) {
                    }

                    @Override public void onError(String msg) {

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * UM_PRE must hold a millisecond timestamp that Long.valueOf can parse. If it was written 1000
     * ms ago, space is 1000, which is under 1500, so message 3 is posted with a 500 ms delay. At
     * 2000 ms, or when the key is empty, the fetch runs at once.
     */
    private void doWakeUpUM() {
        String umPre = SPUtils.get(BaseApps.getInstance(), "UM_PRE");
        if (!TextUtils.isEmpty(umPre)) {
            Long umPreTime = Long.valueOf(umPre);
            long space = System.currentTimeMillis() - umPreTime;
            lg.d("mobLogin", "space = " + space);
            if (space >= umWakeTime) {
                getInviteCode();
            } else {
                long remaining = umWakeTime - space;
                lg.d("mobLogin", "remaining = " + remaining);
                mHandler.sendEmptyMessageDelayed(3, remaining);
            }
        } else {
            getInviteCode();
        }
    }

    /**
     * The result arrives asynchronously through umlinkAdapter, in onInstall and possibly onLink.
     */
    private void getInviteCode() {
        MobclickLink.getInstallParams(this, umlinkAdapter);
    }

    /**
     * isShowTimer records whether a countdown is running. isClose gates the timer callbacks, which
     * post to the handler only while it is false.
     */
    private boolean isShowTimer = false;
    private boolean isClose = false;

    private void initTimer() {
        // The timer is created once with 60 and only started from the get-code click; onDestroy
        // cancels it.
        mCodeTimer = new CodeCountDownTimerUtil(60, new IOnCountDownTimerListener() {

            @Override public void onTick(long l) {
                isShowTimer = true;
                // Callbacks go through mHandler rather than touching views directly, so view
                // changes happen on the main thread.
                if (!isClose) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = String.valueOf(l);
                    mHandler.sendMessage(msg);
                }
            }

            // Resets the flag and sends message 1, which turns the button label back to the retry
            // text in red and re-enables it.
            @Override public void onFinish() {
                lg.e("LoginAc", "onFinish ");
                if (!isClose) {
                    isShowTimer = false;
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private CodeCountDownTimerUtil mCodeTimer;

    private void initListener() {
        // The version text set here is overwritten a few lines below with the prefixed "版本号：V"
        // form.
        tvVersion.setText(VersionUtil.getVersion(BaseApps.getInstance()));

        llShow.setOnClickListener(this);
        llShowAgain.setOnClickListener(this);
        llGetCode.setOnClickListener(this);
        tv.setOnClickListener(this);
        tvCodePsw.setOnClickListener(this);
        tvPsw.setOnClickListener(this);
        tvForget.setOnClickListener(this);

        // Phone input is capped at 11 characters. Only the phone, password, confirm and code
        // fields get this activity as TextWatcher, so invite-code edits never refresh the submit
        // button.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        etPhone.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        etPswAgain.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        // Both password fields are limited to 16 characters. isValid enforces the minimum of 6,
        // which together give the 6-16 range shown in its messages.
        etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPsw.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        etPswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswAgain.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        tvVersion.setText("版本号：V" + VersionUtil.getVersion(this));
        tvUserDeal.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        // The checkbox state is mirrored into isCheck, which every mode of isValid requires.
        // Unchecking always greys the submit button; checking re-runs the silent validation to
        // choose the background.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isCheck = isChecked;
                if (isCheck) {
                    if (isValid(false)) {
                        tv.setBackgroundResource(R.drawable.gradient_radius5dp_blue_blue_press);
                    } else {
                        tv.setBackgroundResource(R.drawable.gradient_radius5dp_blue_unpress);
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.gradient_radius5dp_blue_unpress);
                }
            }
        });

        // Masking is applied at start, so the show/hide flags begin false in step with the hidden
        // text.
        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Builds the agreement sentence as spans on tvCheck. The two bracketed parts open agreement 1
     * and 2 through BaseConstants.jumpAgreeDeal. Their draw state paints them #E51C20 with no
     * underline.
     */
    public void setCheckStr() {
        Spans.Builder builder = Spans.builder();
        builder.text("我已阅读并同意").color(Color.parseColor("#666666"));
        builder.text("《用户协议》").color(Color.parseColor("#B96000")).click(tvCheck, new ClickableSpan() {
            @Override public void onClick(View view) {
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 1);
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });
        builder.text("和").color(Color.parseColor("#666666"));
        builder.text("《隐私政策》").color(Color.parseColor("#B96000")).click(tvCheck, new ClickableSpan() {
            @Override public void onClick(View view) {
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 2);
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });
        tvCheck.setText(builder.build());
    }

    private boolean isNewReg;

    /**
     * Dispatches every registered click. Mode switches only change loginType and rely on
     * refreshLoginType to rebuild the visible rows.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.ll_show://密码是否显示
                openOrClosePsw();
                break;
            case R.id.ll_show_again://密码是否显示
                openOrClosePswAgain();
                break;
            case R.id.tv_forget://忘记密码
                loginType = 6;
                refreshLoginType();
                break;
            // Phone validity is checked before the countdown starts. The timer starts before the
            // request, so it keeps running even if sending the code fails.
            case R.id.ll_get_code://获取验证码
                refreshEtText();
                if (!TextUtils.isEmpty(etPhoneStr) && MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
                    mCodeTimer.startCodeTimer();
                    doCodeHttp(etPhoneStr);
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_code_psw:
                //登录方式切换  验证码和密码
                if (1 == loginType || 5 == loginType) {
                    loginType = 0;
                } else {
                    loginType = 1;
                }
                refreshLoginType();
                break;
            case R.id.tv_psw:
                //切换到密码登录
                loginType = 0;
                refreshLoginType();
                break;
            // Only the fields of the current mode are copied into req. For example, registration
            // (5) sends sv_code, code and password, while password login (0) sends only tel and
            // password. Mode 6 goes to the recovery endpoint, and every other mode goes to login.
            case R.id.tv:
                KeyboardUtil.hintKeyBoard(LoginActivity.this);
                if (isValid(true)) {
                    req = new LoginReq();
                    req.setTel(etPhoneStr);
                    if (1 == loginType) {
                        req.setCode(etCodeStr);
                    } else if (0 == loginType) {
                        req.setPassword(etPswStr);
                    } else if (5 == loginType) {
                        req.setSv_code(etInviteStr);
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);
                    } else if (6 == loginType) {
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);
                        req.setPasswordAgain(etPswStrAgain);
                    }
                    //登录类型：0密码登录，1验证码登录，5注册登录，6找回密码
                    req.setLogin_type(String.valueOf(loginType));
                    if (6 == loginType) {
                        doBackPswHttp();
                    } else {
                        doLoginHttp();
                    }
                }
                break;
            case R.id.tv_user_deal:
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 1);
                break;
            case R.id.tv_privacy_policy:
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the countdown so it stops posting to mHandler after the screen is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mCodeTimer != null) {
            mCodeTimer.cancelCodeTimer();
            mCodeTimer = null;
        }
    }

    //按登录类型刷新界面
    private void refreshLoginType() {
        // Hides the invite row and the new-user label and resets the button's top margin to 35 dp
        // before any branch runs, so only registration (5) turns them back on and shrinks the
        // margin to 10 dp.
        llInvite.setVisibility(View.GONE);
        tvNew.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 35);
        if (loginType == 0) {
            tvTitle.setText("登录");
            tv.setText(getString(R.string.login_psw));
            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");
            tvForget.setVisibility(View.VISIBLE);

            llPsw.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.VISIBLE);
            tvPswText.setText("密码");
            // Switching to password login clears the password field. Recovery and registration do
            // the same, so text typed in one mode does not carry over.
            etPsw.setText("");
            etPsw.setHint("请输入密码");

            llShow.setVisibility(View.GONE);
            llPswAgain.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            tvPsw.setVisibility(View.GONE);

            llDeal.setVisibility(View.GONE);
        } else if (1 == loginType) {
            tvTitle.setText("登录");
            llCode.setVisibility(View.VISIBLE);
            tv.setText(getString(R.string.login_code));
            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");
            tvForget.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.GONE);
            llPsw.setVisibility(View.GONE);
            tvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.GONE);

            // After the code-send response has marked the number as unregistered, code mode
            // redirects to registration by setting 5 and recursing once. The nested call then
            // applies the margin and agreement row itself.
            if (isNewReg) {
                loginType = 5;
                refreshLoginType();
            }
        } else if (5 == loginType) {
            tvTitle.setText("注册");
            llCode.setVisibility(View.VISIBLE);
            tv.setText("同意协议并注册");
            llPsw.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);

            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            llInvite.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.GONE);
            llElse.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
            tvNew.setVisibility(View.VISIBLE);
            // getLayoutParams returns the same object read at the top, so this reassignment only
            // updates the margin on the shared params before they are applied below.
            layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 10);
        } else if (6 == loginType) {
            tvTitle.setText("找回密码");
            llCode.setVisibility(View.VISIBLE);
            tv.setText("确定");
            llPsw.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
            llTvPsw.setVisibility(View.VISIBLE);
            tvPswText.setText("新密码");

            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");
            tvPsw.setVisibility(View.VISIBLE);
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            etCode.setFocusable(true);
            tvForget.setVisibility(View.GONE);
            llDeal.setVisibility(View.GONE);
        }

        tv.setLayoutParams(layoutParams);
        // Runs after every branch, so the agreement row ends up visible in all four modes,
        // whatever the branch set.
        llDeal.setVisibility(View.VISIBLE);
    }

    /**
     * The response must be JSON with is_reg and msg. is_reg equal to 0 marks a new user. Only
     * while in code login or registration does it switch the mode, to 5 for a new number and
     * otherwise to 1, and it keeps isNewReg in step for later refreshes. The server msg is shown
     * in every case.
     */
    private void doCodeHttp(String etPhoneStr) {
        if (!isFinishing()) {
            LoginHttp.getInstance().doSendMsg(this, etPhoneStr, new IHttpListener() {
                @Override public void onSuccess(String resp) {
                    JSONObject jsonObject = JSONObject.parseObject(resp);
                    Integer is_reg = jsonObject.getInteger("is_reg");
                    String msg = jsonObject.getString("msg");
                    //1验证码登录  5注册
                    if (1 == loginType || 5 == loginType) {
                        isNewReg = is_reg == 0;
                        if (is_reg == 0) {
                            //新用户
                            loginType = 5;
                            refreshLoginType();
                        } else {
                            loginType = 1;
                            refreshLoginType();
                        }
                    }
                    showToast(msg);
                }

                @Override public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    //登录请求
    private void doLoginHttp() {
        // Shows a progress dialog that both callbacks dismiss. Results that arrive after the
        // activity starts finishing are dropped.
        if (!isFinishing()) {
            showProgressDialog("正在登录");
            LoginHttp.getInstance().doLogin(this, req, new IHttpListener() {
                @Override public void onSuccess(String resp) {
                    dismissProgressDialog();
                    if (!isFinishing()) {
                        LoginResp loginInfo = JSONObject.parseObject(resp, LoginResp.class);
                        // An is_bind of 0 stops here without navigating. Any other value is
                        // treated as a completed login, and the raw response is handed on.
                        if (loginInfo.getIs_bind() == 0) {
                            loginInfo.getUserInfo();
                        } else {
                            doSuccessLogin(resp);
                        }
                    }
                }

                @Override public void onError(String msg) {
                    dismissProgressDialog();
                    // A failure whose message is "999" is silent; every other message is shown as
                    // a toast.
                    if (!"999".equals(msg)) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    //找回密码
    private void doBackPswHttp() {
        // On success the screen returns to password login, which also clears the password field.
        // Failures show the server message, and no progress dialog is used here.
        if (!isFinishing()) {
            LoginHttp.getInstance().doBackPsw(this, req, new IHttpListener() {
                @Override public void onSuccess(String resp) {
                    if (!isFinishing()) {
                        loginType = 0;
                        refreshLoginType();
                    }
                }

                @Override public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Passes the raw login response to BaseConstants.getLoginSuccess. It then empties the stored
     * INVITE_CODE and starts the main screen while finishing this one.
     */
    private void doSuccessLogin(String resp) {
        if (!isFinishing()) {
            BaseConstants.getLoginSuccess(resp);
            //登录成功，清掉邀请码
            SPUtils.put(BaseApps.getInstance(), "INVITE_CODE", "");
            JumpActivityUtil.startActivityFinish(this, BaseConstants.goToBaseJumpMain());
        }
    }

    /**
     * Only request 1001 with RESULT_OK and a non-empty successStr extra is treated as a finished
     * login, and that string then goes through the same success path as a direct login.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode && RESULT_OK == resultCode && data != null) {
            String sucStr = data.getStringExtra("successStr");
            if (!isFinishing() && !TextUtils.isEmpty(sucStr)) {
                doSuccessLogin(sucStr);
            }
        }
    }

    /**
     * Sends a broadcast with the close-all action; receivers registered for that action decide
     * what closes.
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.br.rjactivity.close.all");
        sendBroadcast(intent);
    }

    //密码明文暗文处理
    private void
    openOrClosePsw() {
        // The flag and icon flip on every tap. The transformation only changes when the field has
        // text, and the cursor is then moved to the end of the trimmed text.
        isShowPassword = !isShowPassword;
        String psw = etPsw.getText().toString().trim();
        if (isShowPassword) {
            if (!TextUtils.isEmpty(psw)) {
                etPsw.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());//铭文显示（设置为：文本可见）
                etPsw.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());//暗文显示（设置为：文本不可见）
                etPsw.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    //密码明文暗文处理
    private void openOrClosePswAgain() {
        // Same rules as openOrClosePsw, applied to the confirm-password field, its own flag and
        // its own icon.
        isShowPasswordAgain = !isShowPasswordAgain;
        String psw = etPswAgain.getText().toString().trim();
        if (isShowPasswordAgain) {
            if (!TextUtils.isEmpty(psw)) {
                etPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//铭文显示（设置为：文本可见）
                etPswAgain.setSelection(psw.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());//暗文显示（设置为：文本不可见）
                etPswAgain.setSelection(psw.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * Trimming means a field holding only spaces counts as empty in isValid.
     */
    private void refreshEtText() {
        etPhoneStr = etPhone.getText().toString().trim();
        etPswStr = etPsw.getText().toString().trim();
        etPswStrAgain = etPswAgain.getText().toString().trim();
        etCodeStr = etCode.getText().toString().trim();
        etInviteStr = etInvite.getText().toString().trim();
    }

    //验证登录
    private boolean isValid(boolean isToast) {
        refreshEtText();
        if (TextUtils.isEmpty(etPhoneStr)) {
            if (isToast) showToast("请输入账号");
            return false;
        } else if (!MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
            if (isToast) showToast("请输入正确的手机号");
            return false;
        }
        if (1 == loginType) {
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isToast) showToast("请输入验证码");
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isToast) showToast("请输入正确的验证码");
                return false;
            }
            // Agreement acceptance is checked last in each mode, so field errors are reported
            // before the checkbox one.
            if (!isCheck) {
                if (isToast) showToast("请先阅读并同意协议");
                return false;
            }
        } else if (0 == loginType) {
            if (TextUtils.isEmpty(etPswStr)) {
                if (isToast) showToast("请输入密码");
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isToast) showToast("请输入6-16位密码");
                return false;
            }
            if (!isCheck) {
                if (isToast) showToast("请先阅读并同意协议");
                return false;
            }
        } else if (5 == loginType) {
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isToast) showToast("请输入验证码");
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isToast) showToast("请输入正确的验证码");
                return false;
            }
            if (TextUtils.isEmpty(etPswStr)) {
                if (isToast) showToast("请输入密码");
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isToast) showToast("请输入6-16位密码");
                return false;
            }
            if (!isCheck) {
                if (isToast) showToast("请先阅读并同意协议");
                return false;
            }
        } else if (6 == loginType) {
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isToast) showToast("请输入验证码");
                return false;
            } else if (!TextUtils.isEmpty(etCodeStr) && etCodeStr.length() < 4) {
                if (isToast) showToast("请输入正确的验证码");
                return false;
            }
            if (TextUtils.isEmpty(etPswStr)) {
                if (isToast) showToast("请输入密码");
                return false;
            } else if (!TextUtils.isEmpty(etPswStr) && etPswStr.length() < 6) {
                if (isToast) showToast("请输入6-16位密码");
                return false;
            }
            if (TextUtils.isEmpty(etPswStrAgain)) {
                if (isToast) showToast("请确认密码");
                return false;
            } else if (!TextUtils.isEmpty(etPswStrAgain) && etPswStrAgain.length() < 6) {
                if (isToast) showToast("请输入6-16位确认密码");
                return false;
            }

            // Both values are already trimmed, so "abc123 " and "abc123" count as matching.
            if (!etPswStrAgain.equals(etPswStr)) {
                if (isToast) showToast("确认密码不正确");
                return false;
            }

            if (!isCheck) {
                if (isToast) showToast("请先阅读并同意协议");
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the results of getInstallParams and handleUMLinkURI. Any invite_code key is saved
     * under INVITE_CODE and written into the invite field. The install parameters are processed
     * after the link query, so their value wins when both carry one.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override public void onLink(String path, HashMap<String, String> query_params) {
            lg.d("mobLogin", "-----onLink-----");
            //处理媒体参数
            if (!path.isEmpty()) {
                lg.d("mobLogin", "path = " + path);
            }
            if (!query_params.isEmpty()) {
                Bundle extras = new Bundle();
                for (String key : query_params.keySet()) {
                    extras.putString(key, query_params.get(key));
                    lg.d("mobLogin", "key = " + key + " value = " + query_params.get(key));
                    if ("invite_code".equals(key)) {
                        lg.d("mobLogin", "invite_code = " + query_params.get(key));
                        SPUtils.put(BaseApps.getInstance(), "INVITE_CODE", query_params.get(key));
                        etInvite.setText(query_params.get(key));
                    }
                }
            }

            if (mInstall_params != null && !mInstall_params.isEmpty()) {
                Bundle extras = new Bundle();
                for (String key : mInstall_params.keySet()) {
                    extras.putString(key, mInstall_params.get(key));
                    lg.d("mobLogin", "key1 = " + key + " value = " + mInstall_params.get(key));
                    if ("invite_code".equals(key)) {
                        lg.d("mobLogin",
                                "invite_code1 = " + mInstall_params.get(key));
                        SPUtils.put(BaseApps.getInstance(), "INVITE_CODE", mInstall_params.get(key));
                        etInvite.setText(mInstall_params.get(key));
                    }
                }
            }
        }

        // Keeps non-empty install parameters for onLink and passes a non-empty URI back to the SDK
        // with this same listener, which leads to onLink. KEY_HAS_GET_INSTALLPARAMS is set to true
        // whether or not anything matched.
        @Override public void onInstall(HashMap<String, String> install_params, Uri uri) {
            lg.d("mobLogin", "-----onInstall-----" + uri.toString());
            if (!install_params.isEmpty() || !uri.toString().isEmpty()) {
                //处理新装参数
                if (!install_params.isEmpty()) {
                    lg.d("mobLogin", "-----onInstall 新装参数-----");
                    mInstall_params = install_params;
                }
                //处理新装参数URI
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(LoginActivity.this, uri,
                            umlinkAdapter);
                }
            } else {
                lg.d("mobLogin", "-----onInstall 没有匹配到新装参数-----");
            }
            //标记已经获取过install参数了
            SPUtils.putBoolean(BaseApps.getInstance(), "KEY_HAS_GET_INSTALLPARAMS",
                    true);
        }

        @Override public void onError(String errorInfo) {
            lg.d("mobLogin", "-----error-----");
        }
    };

    /**
     * Back is consumed and handed to BaseApps.finishMain instead of simply closing this screen.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApps.finishMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each edit of a watched field and re-validates silently, so the submit button
     * looks active only while the current mode's rules pass.
     */
    @Override public void afterTextChanged(Editable s) {
        if (isValid(false)) {
            tv.setBackgroundResource(R.drawable.gradient_radius5dp_blue_blue_press);
        } else {
            tv.setBackgroundResource(R.drawable.gradient_radius5dp_blue_unpress);
        }
    }
}
