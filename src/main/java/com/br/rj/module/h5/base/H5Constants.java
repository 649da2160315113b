/*
 * Holds fixed strings for web pages and helpers that check URLs against settings read from
 * SPUtils. The domain-based URLs concatenate the stored H5_DOMAIN value once, when the class is
 * first initialised, so a later change to that setting does not reach them. The check methods
 * instead read their settings on every call. isWebViewClient does a prefix test against the stored
 * download URL. isH5Activity and isWhiteActivity parse the stored DOMAIN_INFO JSON and match the
 * URL's host against one of its two lists through isHostOf.
 */
package com.br.rj.module.h5.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import java.util.List;

public class H5Constants {

    // 打开H5界面的参数key
    public static final String EXTRA_JUMP_H5 = "extraJumpH5";
    public static final String EXTRA_JUMP_From = "extraJumpFrom";
    public static final String EXTRA_NAV_MORE = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/client/square/news/category";
    /**
     * Unlike its neighbours, this URL is a literal and does not follow the stored H5_DOMAIN.
     */
    public static final String EXTRA_NAV_MORE_TEST = "https://xcx-api-test.example/client/square/news/category";
    /**
     * EXTRA_REGISTER and EXTRA_REGISTER_1 are identical (type=1), as are EXTRA_YINSI and
     * EXTRA_YINSI_1 (type=2), so either name of a pair gives the same page.
     */
    public static final String EXTRA_REGISTER = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/pages/about/agreement?type=1";
    public static final String EXTRA_REGISTER_1 = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/pages/about/agreement?type=1";
    public static final String EXTRA_HIDDEN = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/client/me/hidden_agreement1";
    public static final String EXTRA_YINSI = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/pages/about/agreement?type=2";
    public static final String EXTRA_YINSI_1 = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/pages/about/agreement?type=2";
    public static final String EXTRA_REWARD = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/out/reward";
    public static final String EXTRA_SIGN = SPUtils.get(BaseApps.getInstance(),"H5_DOMAIN") + "/out/sign2";

    /**
     * Path fragments kept as literals, not prefixed with the stored domain; EXTRA_ALLOW_1 has no
     * leading slash.
     */
    public static final String EXTRA_FORBIDDEN_1 = "/setSharedDocNativeKeyboardEnable";
    public static final String EXTRA_FORBIDDEN_2 = "/setShareInfo";
    public static final String EXTRA_FORBIDDEN_3 = "/setTeamWorkEditType";
    public static final String EXTRA_FORBIDDEN_4 = "/webviewCanScroll";
    public static final String EXTRA_ALLOW_1 = "mqqapi";

    /**
     * Plain name strings with no domain; several come in request and callback pairs, such as
     * SET_YS and SET_YS_CALL_BACK.
     */
    public static final String SHARE_DEFAULT = "shareDefault";
    public static final String SHARE_CALL_BACK = "shareResultCallback";
    public static final String BIND_WX_CALL_BACK = "bindWxResultCallback";
    public static final String GET_USER_TOKEN = "getUserToken";
    public static final String SET_IM_DOWNLOAD = "setImDownload";
    public static final String IM_GO_BACK = "im_goback";
    public static final String USER_TEAM = "userTeam";
    public static final String SET_IMAGE_INFO_DATA = "setImageInfo";
    public static final String DO_SAVE_IMAGE_CALL = "doSaveImage";
    public static final String DO_LONG_TOUCH_STATUS_CALL = "doLongTouchStatus";
    public static final String SET_NATIVE_LONG_TOUCH = "setNativeLongTouch";
    public static final String SET_LONG_TOUCH_DATA = "setLongTouchData";
    public static final String SET_YS = "setYS";
    public static final String SET_YS_CALL_BACK = "setYSCallback";
    public static final String DO_BIND_WX = "doBindWx";
    public static final String DO_JUMP = "doJump";
    public static final String DO_JUMP_ACT = "doJumpAct";
    public static final String DO_JUMP_BROWSER = "doJumpBrowser";
    public static final String DO_JUMP_PAGE = "doJumpPage";
    public static final String DO_JUMP_OTHER_APP = "doJumpOtherApp";
    public static final String DO_REFRESH_PAGE = "doRefreshPage";
    public static final String DO_REFRESH_WEBVIEW = "doRefreshWebview";
    public static final String DO_SCAN_CODE = "doScanCode";
    public static final String DO_FINISH_PAGE = "doFinishPage";
    public static final String DO_RESUME = "doH5Resume";
    public static final String SET_TITLE_DEFAULT = "setTitleDefault";
    public static final String SET_SHARE_DEFAULT = "setShareDefault";
    public static final String DO_HAS_OTHER_APP = "doHasOtherApp";
    public static final String GET_ACCOUNT_STATUS = "getAccountStatus";
    public static final String WITHDRAWAL_GET_REWARD = "getReward";
    public static final String SHARE_H5_DEFAULT = "setShareH5Default";

    //广告
    public static final String DO_LOOK_VIDEO = "doLookVideo";
    public static final String GET_LOOK_VIDEO_STATUS = "getLookVideoStatus";
    public static final String DO_LOOK_INTERSTITIAL = "doLookInterstitial";
    public static final String DO_PRELOAD_VIDEO = "doPreLoadVideo";

    public static final String DO_WX_SHARE_TRIGGER = "doWxShareTrigger";
    public static final String DO_CLEAR_CACHE = "doClearCache";

    //判断是否是走模板下载页面
    public static boolean isWebViewClient(String url) {
        // Read on every call, so a newly stored value applies immediately.
        String downMallUrl = SPUtils.get(BaseApps.getInstance(),"downMallAppUrl");
        lg.d("PayH5Activity", "MyWebViewClient ：" + "downMallUrl" + " " + downMallUrl);
        if (!TextUtils.isEmpty(downMallUrl) && url.startsWith(downMallUrl)){
            return true;
        }
        return false;
    }

    /**
     * 判断url的主机是否为域名列表中的某一项
     */
    public static boolean isH5Activity(String url) {
        // Missing or empty DOMAIN_INFO, or a null or empty u_list, gives false.
        String domain_info = SPUtils.get(BaseApps.getInstance(),"DOMAIN_INFO");
        if (!TextUtils.isEmpty(domain_info)) {
            lg.e("PayH5Activity", "isH5Activity url= " + url);
            DomainResp resp = JSONObject.parseObject(domain_info, DomainResp.class);
            lg.e("PayH5Activity", "isH5Activity resp= " + JSON.toJSONString(resp));
            List<String> tempList = resp.getU_list();
            lg.e("PayH5Activity", "isH5Activity tempList= " + JSON.toJSONString(tempList));
            if (tempList != null && tempList.size() > 0) {
                boolean show = false;
                // The loop keeps running after a match; the result is true if any entry matches,
                // regardless of order or duplicates.
                for(int i = 0; i < tempList.size(); i++){
                    if(isHostOf(url, tempList.get(i))){
                        show = true;
                    }
                }

                return show;
            }
        }
        return false;
    }

    //判断url的主机是否为白名单中的某一项
    public static boolean isWhiteActivity(String url) {
        // Same flow as isH5Activity but over white_list, so a host can be in one list and not the
        // other.
        String domain_info = SPUtils.get(BaseApps.getInstance(),"DOMAIN_INFO");
        if (!TextUtils.isEmpty(domain_info)) {
            lg.e("PayH5Activity", "isWhiteActivity url= " + url);
            DomainResp resp = JSONObject.parseObject(domain_info, DomainResp.class);
            lg.e("PayH5Activity", "isWhiteActivity resp= " + JSON.toJSONString(resp));
            List<String> tempList = resp.getWhite_list();
            lg.e("PayH5Activity", "isWhiteActivity tempList= " + JSON.toJSONString(tempList));
            if (tempList != null && tempList.size() > 0) {
                boolean show = false;
                for(int i = 0; i < tempList.size(); i++){
                    if(isHostOf(url, tempList.get(i))){
                        show = true;
                    }
                }

                return show;
            }
        }
        return false;
    }

    //url的主机（或主机:端口）是domain，或是domain的子域名
    private static boolean isHostOf(String url, String domain) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String d = domain.toLowerCase();
        return host.equals(d) || host.endsWith("." + d) || d.equals(host + ":" + uri.getPort());
    }
}
