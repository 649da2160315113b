/*
 * Manual real-name verification screen. On start it requests the user's earlier submission of type
 * "2", fills the name, phone and ID fields from it and sets the submit button by its review
 * status. A tap on submit must pass isCanClick and a shared 1.5 second debounce. isLegal then
 * builds an AuthReq from the trimmed fields and, if they are complete, doSubmitHttp sends it. One
 * CompressVideoDialog is reused as the busy indicator for both requests and is closed by
 * dismissDialog in every callback and in onDestroy.
 */
package com.br.rj.module.auth;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.CompressVideoDialog;
import com.br.rj.http.bean.entity.AuthHistoryResp;
import com.br.rj.http.bean.entity.AuthReq;
import com.br.rj.http.bean.net.AuthHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.IHttpSuccessListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.StringTextUtil;
import com.br.rj.util.base.lg;

import java.io.File;

public class AuthManualActivity extends BaseActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    private String space = " ";
    protected int mCurPos = -1;
    protected int mLastPos = -1;
    private boolean isCanClick;
    private CompressVideoDialog compressVideoDialog;
    private String compressProgress="";
    /**
     * Message 4 copies mDialogText into the dialog. Only doShowMsgDialog posts it, and only after
     * it has created and shown the dialog.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    doCompressDialog();
                    break;
                case 4:
                    compressVideoDialog.setText(mDialogText);
                    break;
            }
        }
    };

    /**
     * Static, so the last tap time is shared by every instance of this screen and outlives closing
     * and reopening it.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private long nowTime;
    @Override
    protected int getContentResId() {
        return R.layout.activity_auth_manual;
    }

    @Override
    protected void initEvent() {
        initTitleBg();
        initListener();
        doGetHistory();
    }

    private void doGetHistory() {
        doCompressDialog();
        AuthHttp.getInstance().doHistory(AuthManualActivity.this, "2",new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissDialog();
                AuthHistoryResp resp = JSONObject.parseObject(msg, AuthHistoryResp.class);
                // A null body or a missing rs_info means there is no earlier submission: the
                // message row and the view field are hidden and the form is opened for input.
                if (resp != null&&resp.getRs_info()!=null) {
                    AuthReq info= resp.getRs_info();
                   refreshView(info);
                }else{
                    rlMsg.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    isCanClick=true;
                }
            }

            @Override
            public void onError(String msg) {
                // Only the dialog closes. isCanClick keeps its initial false, so submit taps are
                // ignored on this screen.
                dismissDialog();
            }
        });
    }

    /**
     * Fills the form from the earlier submission and maps its status to the button. Status 0
     * (under review) and status 1 (verified) lock the form, show a gray button and make the view
     * field visible. Any other status, 2 included, unlocks the form, shows a blue button and hides
     * the view field.
     */
    private void refreshView(AuthReq info) {
        etName.setText(info.getName());
        etPhone.setText(info.getTel());
        etNo.setText(info.getId_card());

        isCanClick=true;
        rlMsg.setVisibility(View.GONE);
        if(0==info.getStatus()){
            isCanClick=false;
            tvSubmit.setText("审核中");
            rlSubmit.setBackgroundResource(R.mipmap.ic_s_gray_btn);
            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
            view.setVisibility(View.VISIBLE);
        }else if(1==info.getStatus()){
            isCanClick=false;
            tvSubmit.setText("已实名");
            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
            rlSubmit.setBackgroundResource(R.mipmap.ic_s_gray_btn);
            view.setVisibility(View.VISIBLE);
        }else{
            // Status 2 also shows the rejection row, with a red failure label after the space
            // string resource, but only when an audit description came back. Other unlocking
            // statuses keep the row hidden, as it was set just before the branch.
            if(2==info.getStatus()){
                if(!TextUtils.isEmpty(info.getAudit_description())){
                    rlMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(StringTextUtil.
                            setString(BaseApps.getInstance().getString(R.string.space)+"审核失败：", "#FF2C2C",
                                    info.getAudit_description(), "#333333"));
                }else{
                    rlMsg.setVisibility(View.GONE);
                }
            }
            tvSubmit.setText("确定认证");
            tvSubmit.setTextColor(Color.parseColor("#FFFFFF"));
            rlSubmit.setBackgroundResource(R.mipmap.ic_s_blue_btn);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    private void initTitleBg() {
        setBaseTitleContent("实名认证");
        rlTitle.setBackgroundColor(Color.parseColor("#EDEDED"));
        StatusBarUtils.setWindowStatusBarColor(AuthManualActivity.this, R.color.c_EDEDED);
    }

    private void initListener() {
        rlSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_submit:
                // lastClickTime moves on every allowed tap, even one the delay rejects, so rapid
                // taps keep pushing the wait back. Taps at 0, 1000 and 2600 ms submit at 0 and
                // 2600 only: 1000 is under 1500 ms after 0, and 2600 is 1600 ms after 1000.
                if(isCanClick){
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                        lg.d(TAG,"点击doSubmit");
                        doSubmit();
                    }
                    lastClickTime = currentTimeMillis;
                }
                break;
        }
    }
    /**
     * Creates the dialog once and reuses it; each call shows it again under the tag "dialog".
     */
    public void doCompressDialog(){

        if (compressVideoDialog == null) {
            compressVideoDialog = new CompressVideoDialog();
        }
        compressVideoDialog.show(getSupportFragmentManager(), "dialog");
    }
    private void doSubmit(){
        AuthReq authManual = isLegal();
        lg.d(TAG,"authManual doWithdraw req="+ JSON.toJSONString(authManual));
        // When isSubmit is false, isLegal has already shown a toast for the first empty field, so
        // nothing more happens here.
        if(authManual.isSubmit()){
            doSubmitHttp(authManual);
        }
    }


    public void doShowMsgDialog(String str){
        doCompressDialog();
        mDialogText = str;
        // The text goes through handler message 4 after 50 ms instead of being set directly, so it
        // reaches the dialog after show() has been issued.
        mHandler.sendEmptyMessageDelayed(4,50);
    }
    public void dismissDialog(){
        if(compressVideoDialog!=null){
            compressVideoDialog.dismiss();
        }
    }
    private void doSubmitHttp(AuthReq authManual) {
        doShowMsgDialog("提交中");
        AuthHttp.getInstance().doPeopleAuth(this, authManual, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                lg.d(TAG,"authManual doWithdraw msg="+msg);
                dismissDialog();
                showToast(msg);
                // On success, three preference flags are set to true and the result screen opens.
                // The server message is shown as a toast on both success and failure.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_PEOPLE_AUTH", true);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_USER_INFO_REFRESH", true);
                JumpActivityUtil.goResult(AuthManualActivity.this);
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", true);
            }
            @Override
            public void onError(String msg) {
                dismissDialog();
                showToast(msg);
            }
        });
    }
    /**
     * Checks name, then phone, then ID number, after trimming. The first empty one gets its own
     * toast and an AuthReq with submit false and no fields set. Only emptiness is checked, so any
     * non-blank text passes. Type "2" matches the type the history request asks for.
     */
    public AuthReq isLegal() {
        AuthReq authManual = new AuthReq();

        String idNo = etNo.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast("请输入您的姓名");
            authManual.setSubmit(false);
           return authManual;
        }
        if(TextUtils.isEmpty(phone)){
            showToast("请输入您的手机号码");
            authManual.setSubmit(false);
            return authManual;
        }
        if(TextUtils.isEmpty(idNo)){
            showToast("请输入填写您的身份证号");
            authManual.setSubmit(false);
            return authManual;
        }

        authManual.setId_card(idNo);
        authManual.setName(name);
        authManual.setTel(phone);
        authManual.setSubmit(true);
        authManual.setType("2");
        return authManual;
    }
    private long lastTime=0;
    private String mDialogText;
    char atEndFlag = Character.valueOf((char) 8197);
    private boolean isCompressStart=false;
    private String mDestPath;
    private IHttpSuccessListener mCameraListener;
    private File mFile;
    private int mType;
}
