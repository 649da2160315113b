package com.br.rj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.br.rj.app.BaseApps;
import com.br.rj.module.share.ShareWxSendUtil;
import com.br.rj.module.share.entity.WxCodeBean;
import com.br.rj.module.share.entity.WxPayBean;
import com.br.rj.module.share.entity.WxShareBean;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.lg;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回到本应用时打开的界面：把结果经 RxBus 交给等待的界面后立即关闭。
 * 登录授权给出 WxCodeBean（是否成功、code）；分享给出 WxShareBean（是否成功、transaction），
 * 发到朋友圈成功时另给出 WxPayBean("SEND_WX_CIRCLE")。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String SEND_WX_CIRCLE = "SEND_WX_CIRCLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        IWXAPI api = BaseApps.getInstance().mWxApi;
        boolean handled = false;
        try {
            handled = api != null && api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            lg.d("WXEntryActivity", "handleIntent " + e.getLocalizedMessage());
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
        lg.d("WXEntryActivity", "onResp type = " + resp.getType() + " errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
            RxBus.getInstance().post(new WxCodeBean(success && code != null, code));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            String transaction = resp.transaction == null ? "" : resp.transaction;
            RxBus.getInstance().post(new WxShareBean(success, transaction));
            if (success && ShareWxSendUtil.isTimelineTransaction(transaction)) {
                RxBus.getInstance().post(new WxPayBean(SEND_WX_CIRCLE));
            }
        }
        finish();
    }
}
