/*
 * Shows a non-cancelable, centred dialog for a group sign-in result. newInstance puts a JSON
 * string in the arguments, onCreate parses it into resp, and onCreateDialog then binds the layout
 * and fills it. initData picks one of two layouts: a horizontal user row plus a goods card when
 * the response carries goods and the IS_SHOW_SHOP_AD preference is on, otherwise a vertical user
 * block on a no-goods background. When the task is marked done, a video label lets the user watch
 * a rewarded ad; on success, doRewardHttp reports it to the server and shows the coin amount
 * either at once or on the next onResume. isLoadVideo blocks repeated taps while an ad or request
 * is in flight.
 */
package com.br.rj.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.br.rj.R;
import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.ad.tt.entity.HeadlinesBean;
import com.br.rj.ad.tt.listener.ITTNativeListener;
import com.br.rj.ad.tt.util.TTNativeUtils;
import com.br.rj.ad.util.NativeUtilControl;
import com.br.rj.ad.util.RewardGiveControl;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.CoinTypeEnum;
import com.br.rj.dialog.base.BaseDialogFragment;
import com.br.rj.http.bean.entity.GroupSignedResp;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.listener.IGroupSignListener;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class GroupSignedDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "GroupSignedDialog";

    @BindView(R.id.iv_vertical)
    ImageView ivVertical;
    @BindView(R.id.tv_vertical)
    TextView tvVertical;
    @BindView(R.id.tv_days_vertical)
    TextView tvDaysVertical;
    @BindView(R.id.ll_user_vertical)
    LinearLayout llUserVertical;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_chat_video)
    TextView tvVideo;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_user_horiz)
    LinearLayout llUserHoriz;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    @BindView(R.id.express_container)
    FrameLayout expressAdContainer;
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    /**
     * Sign-in response parsed once in onCreate and read by initData and the click handlers; it is
     * null when the textStr argument is empty.
     */
    private GroupSignedResp resp;
    /**
     * Watch-video label built in initData; it is put back onto tvVideo when the ad fails so the
     * user can tap again.
     */
    private String mCoinStr;
    /**
     * Coin amount waiting to be toasted by onResume when the server grants it but the reward is
     * not shown at once; it is cleared after showing.
     */
    private String mSuccessCoinStr;
    /**
     * True from the video tap until the ad or the reward request fails; it stays true after a
     * successful claim, so later taps do nothing.
     */
    private boolean isLoadVideo;

    /**
     * Receives goods taps; set it through setListener before the user can tap the goods card, or
     * the tap is ignored.
     */
    private IGroupSignListener mListener;

    /**
     * Stores the raw JSON under textStr in the fragment arguments, so it survives fragment
     * re-creation and onCreate can parse it.
     */
    public static GroupSignedDialog newInstance(String textStr) {
        GroupSignedDialog dialog = new GroupSignedDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(IGroupSignListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing here, before onCreateDialog runs, means initData already has resp when the views
        // are filled.
        String string = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(string)) {
            resp = JSONObject.parseObject(string, GroupSignedResp.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_group_signed, null);
        // Binding must come before initView, which reads the bound view fields.
        ButterKnife.bind(this, view);

        initView();

        builder.setView(view);
        // Both the builder and the fragment are made non-cancelable, so back presses and outside
        // taps leave the dialog open and the close row is what dismisses it.
        builder.setCancelable(false);
        setDialogWidth(0.80f);
        setCancelable(false);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    private void initView() {
        initListener();
        initData();
    }

    private void showInteraction() {
        NativeUtilControl.doShow(getActivity(), 1, new ITTNativeListener() {
            @Override
            public void successAd(List<HeadlinesBean> homeLists, String placementID) {
                if (homeLists != null && homeLists.size() > 0) {
                    HeadlinesBean headlinesBean = homeLists.get(0);
                    ivAd.setVisibility(View.INVISIBLE);
                    expressAdContainer.removeAllViews();
                    expressAdContainer.setVisibility(View.VISIBLE);
                    if (1 == headlinesBean.getType()) {
                        NativeUtilControl.showAdLog("返回数据 TT");
                        TTNativeExpressAd ttAdView = headlinesBean.getTtAdView();
                        if (expressAdContainer.getChildCount() > 0) expressAdContainer.removeAllViews();
                        if (ttAdView.getExpressAdView().getParent() == null) expressAdContainer.addView(ttAdView.getExpressAdView());
                        ttAdView.render();
                        //设置不感兴趣回调
                        ttAdView.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {
                                TTNativeUtils.showAdLog("onShow");
                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                expressAdContainer.removeAllViews();
                            }

                            @Override
                            public void onCancel() {
                                TTNativeUtils.showAdLog("onCancel");
                            }
                        });
                    } else if (2 == headlinesBean.getType()) {
                        NativeUtilControl.showAdLog("返回数据 gdt");
                        NativeExpressADView gdtAdView = headlinesBean.getGdtAdView();
                        if (expressAdContainer.getChildCount() > 0) expressAdContainer.removeAllViews();
                        expressAdContainer.addView(gdtAdView);
                        gdtAdView.render();
                    } else if (3 == headlinesBean.getType()) {
                        NativeUtilControl.showAdLog("返回数据 bd");
                        ExpressResponse bdAdView = headlinesBean.getBdAdView();
                        if (expressAdContainer.getChildCount() > 0) expressAdContainer.removeAllViews();
                        if (bdAdView.getExpressAdView().getParent() == null) expressAdContainer.addView(bdAdView.getExpressAdView());
                        bdAdView.render();
                    }
                }
            }

            @Override
            public void fail() {
                rl.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The goods layout is used only when the response has goods and the shop preference is
        // true; otherwise the vertical layout is used and rlGoods is hidden, so its click cannot
        // fire.
        if (resp.getGoods() != null && SPUtils.getBoolean(BaseApps.getInstance(), "IS_SHOW_SHOP_AD")) {
            if (!TextUtils.isEmpty(resp.getUpic()))
                new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv);
            // Keeps at most the first 8 characters of the name and then appends an ellipsis: a
            // 10-character name shows its first 8 plus …, and a 5-character name shows all 5 plus
            // ….
            tv.setText(new StringBuilder().append(resp.getName().length() > 8 ? resp.getName().substring(0, 8) : resp.getName()).append("…").toString());
            tvDays.setText(resp.getSerials_title());

            llUserHoriz.setVisibility(View.VISIBLE);
            llUserVertical.setVisibility(View.GONE);
            rlGoods.setVisibility(View.VISIBLE);
            llBg.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_signed_bg));
            GroupSignedResp.GoodsDTO goods = resp.getGoods();
            if (!TextUtils.isEmpty(goods.getImage()))
                new GlideUtils().displayRoundImage(goods.getImage(), ivGoods, 5);
            tvGoodsTitle.setText(goods.getTitle());
        } else {
            if (!TextUtils.isEmpty(resp.getUpic()))
                new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), ivVertical);
            // The vertical layout cuts the name at 15 characters instead of 8, again followed by
            // an ellipsis.
            tvVertical.setText(new StringBuilder().append(resp.getName().length() > 15 ? resp.getName().substring(0, 15) : resp.getName()).append("…").toString());
            tvDaysVertical.setText(resp.getSerials_title());

            llUserHoriz.setVisibility(View.GONE);
            llUserVertical.setVisibility(View.VISIBLE);
            rlGoods.setVisibility(View.GONE);
            llBg.setBackground(BaseApps.getInstance().getDrawable(R.mipmap.ic_group_signed_no_goods_bg));
        }
        if (!TextUtils.isEmpty(resp.getUpic()))
            new GlideUtils().displayCircleImage(getContext(), resp.getUpic(), iv);
        tv.setText(new StringBuilder().append(resp.getName().length() > 8 ? resp.getName().substring(0, 8) : resp.getName()).append("…").toString());
        tvDays.setText(resp.getSerials_title());

        // An is_done of 1 is the only value that offers the video reward; any other value hides
        // the label, so onClick never sees a tv_chat_video tap.
        if (1 == resp.getIs_done()) {
            tvVideo.setVisibility(View.VISIBLE);
            // Combines the response's coin amount with the des_txt string resource, and keeps the
            // result in mCoinStr for restoring after an ad error.
            this.mCoinStr = "观看视频得" + resp.getCoin() + BaseApps.getInstance().getString(R.string.des_txt);
            if (!TextUtils.isEmpty(mCoinStr)) tvVideo.setText(this.mCoinStr);
        } else {
            tvVideo.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        // Only these three views react to taps; onClick tells them apart by id.
        llClose.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.rl_goods:
                // Needs a listener, an attached activity and a non-empty goods domain; getGoods()
                // is not null-checked because rlGoods is visible only in the goods layout. The
                // H5Bean is built from the goods domain and title, plus the user picture via
                // setImg.
                if (mListener != null && getActivity() != null && resp.getGoods().getDomain() != null && !TextUtils.isEmpty(resp.getGoods().getDomain())) {
                    H5Bean bean = new H5Bean(resp.getGoods().getDomain(), resp.getGoods().getTitle());
                    bean.setImg(resp.getUpic());
                    mListener.onGoodsBuy(bean);
                }
                break;
            case R.id.tv_chat_video:
                // The flag is set before the ad starts, so a second tap during loading neither
                // restarts the ad nor overwrites the loading text.
                if (!isLoadVideo) {
                    isLoadVideo = true;
                    tvVideo.setText("加载中……");
                    if (getActivity() != null)
                        RewardGiveControl.doRewardBox(CoinTypeEnum.Coin_P_15.getCodeType(), getActivity(), new IAdSuccessListener() {
                            @Override
                            public void onSuccess(boolean isGiveData) {
                                doRewardHttp(isGiveData);
                            }

                            @Override
                            public void onError(String msg) {
                                isLoadVideo = false;
                                tvVideo.setText(GroupSignedDialog.this.mCoinStr);
                                RewardUtilControl.showAdLog("onError");
                            }
                        });
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A coin amount held back by doRewardHttp is shown once here and then cleared, so later
        // resumes do not repeat it.
        if (!TextUtils.isEmpty(mSuccessCoinStr)) {
            ToastUtils.show(getActivity(), mSuccessCoinStr);
            mSuccessCoinStr = null;
        }
    }

    private void doRewardHttp(boolean isGiveData) {
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        // The server call uses the Coin_Group_Sign code type, which differs from the Coin_P_15
        // type used to request the ad.
        if (getActivity() != null) VideoHttp.getInstance().doAds(getActivity(), CoinTypeEnum.Coin_Group_Sign.getCodeType(), new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                // The result is a JSON object whose coin field holds the amount granted;
                // isGiveData decides whether the reward toast appears now or the plain amount
                // waits in mSuccessCoinStr for onResume.
                Integer coin = JSONObject.parseObject(result).getInteger("coin");
                if (isGiveData) ToastUtils.showReward(getActivity(), String.valueOf(coin));
                else mSuccessCoinStr = String.valueOf(coin);

                // After a claim the label turns grey on a light background and isLoadVideo is left
                // true, so the button stays inert.
                tvVideo.setText("已领取");
                tvVideo.setTextColor(BaseApps.getInstance().getColor(R.color.c_AFB6C6));
                tvVideo.setBackgroundResource(R.drawable.shape_radius15dp_f5);
            }

            @Override
            public void onError(String msg) {
                // On failure the label asks the user to watch again for the same coin amount, and
                // the flag is cleared so the next tap retries.
                tvVideo.setText("请重新观看获取" + resp.getCoin() + BaseApps.getInstance().getString(R.string.des_txt));
                isLoadVideo = false;
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

}
