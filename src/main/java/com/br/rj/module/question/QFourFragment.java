/*
 * Shows the signed-in user's account page: avatar, nickname, ID and verification state, a grid of
 * four counters, a horizontal navigation grid, a vertical entry list and an image banner. initView
 * attaches the click listeners, creates the menu and entry-list adapters and positions the
 * floating panel. After that, every onResume calls MineHttp.doHome, parses the JSON reply into
 * MHomeResp and hands it to refreshView, which fills all of those views. refreshView also stores
 * the auth flag, the user code, the QR code and the certificate URL in fields that the click
 * handlers read later, so a click before the first reply sees null or false. newInstance hands out
 * one shared static instance, which onDestroy clears.
 */
package com.br.rj.module.question;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.CustomerDialog;
import com.br.rj.http.bean.entity.MHomeResp;
import com.br.rj.http.bean.net.MineHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.chat.ContactActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.h5.entity.H5TypeUrl;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.ui.BaseFragment;
import com.br.rj.util.base.ClickRepeatUtil;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class QFourFragment extends BaseFragment {

    /**
     * Every call returns this same object until it is destroyed with its main screen, so the
     * fields below keep their values across calls.
     */
    private static QFourFragment instance;
    /**
     * Banner entries from the latest reply; the banner click handler indexes into this list by
     * position, so it must stay in the same order as the image URLs passed to initBanner.
     */
    private List<H5TypeUrl> bannerList = new ArrayList<>();
    private List<H5TypeUrl> mList;
    /**
     * Backing list that firstAdapter holds by reference, so refreshView refills this same list in
     * place rather than replacing it.
     */
    private List<H5TypeUrl> mItemList = new ArrayList<>();
    /**
     * True only when the reply's is_auth equals 1; false until the first reply arrives.
     */
    private boolean isHasAuth;
    private String mYcfCode, mQrCode, mCertUrl;
    /**
     * Initial backing list for menuAdapter; refreshView later swaps in a new list through
     * setNewData.
     */
    private List<StringItem> mMenuList = new ArrayList<>();

    public static QFourFragment newInstance() {
        if (instance == null) {
            instance = new QFourFragment();
        }
        return instance;
    }

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.rv)
    RecyclerView rv;
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter;
    @BindView(R.id.rv_first)
    RecyclerView rvFirst;
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> firstAdapter;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    private String teamUrl;
    @BindView(R.id.ll_float)
    LinearLayout llFloat;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    private BaseQuickAdapter<StringItem, BaseViewHolder> menuAdapter;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_four;
    }

    @Override
    protected void initView(View view) {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
        }
        initListener();
        initRv();
        initMenuRv();
        initFloatHeight();
    }

    /**
     * This runs once from initView, so the panel's offset follows the screen height at that moment
     * and is not recomputed later.
     */
    private void initFloatHeight() {
        // 浮层顶部距离为屏幕高度的 60%
        int margin = Tools.MultiRoundUp(DisplayUtils.getScreenHeight(BaseApps.getInstance()), 0.6f);
        // The cast requires llFloat's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFloat.getLayoutParams();
        layoutParams.topMargin = (margin);
        llFloat.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next main screen gets a fragment of its own, not this one with the old screen's views.
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home data is re-requested on every resume, so returning from settings, verification or
        // other screens shows fresh values.
        getUserInfo();
    }

    private void getUserInfo() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            MineHttp.getInstance().doHome(getActivity(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // The reply can arrive after the activity has closed; both callbacks do
                    // nothing in that case instead of touching views or showing a toast.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        final MHomeResp resp = JSON.parseObject(msg, MHomeResp.class);
                        refreshView(resp);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showToast(getActivity(), msg);
                    }
                }
            });
        }
    }

    /**
     * A null reply leaves every view and field unchanged. The method relies on menuAdapter and
     * firstAdapter having been created in initView.
     */
    private void refreshView(MHomeResp resp) {
        if (resp != null) {
            teamUrl = resp.getTeam_url();
            mQrCode = resp.getQrcode();
            mCertUrl = resp.getCert_url();
            if (resp.getInfo() != null) {
                MHomeResp.InfoDTO info = resp.getInfo();
                // With a non-empty picture URL the avatar is loaded and also saved under "AVATAR";
                // otherwise the default image is shown. ivBg becomes visible in both cases.
                if (info.getUpic() != null && !TextUtils.isEmpty(info.getUpic())) {
                    SPUtils.put(BaseApps.getInstance(), "AVATAR", info.getUpic());
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), info.getUpic(), iv);
                    ivBg.setVisibility(View.VISIBLE);
                } else {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), BaseApps.getInstance().getDrawable(R.mipmap.pic_mr), iv);
                    ivBg.setVisibility(View.VISIBLE);
                }
                tv.setText(info.getName());
                SPUtils.put(BaseApps.getInstance(), "NICK_NAME", info.getName());
                tv1.setText("ID：" + info.getYm_code());
                mYcfCode = info.getYm_code();
                // The four counters are turned into strings and passed to
                // BaseConstants.getMineMenuList; the list it builds replaces the menu grid's data.
                menuAdapter.setNewData(BaseConstants.getMineMenuList(String.valueOf(info.getStocks()), String.valueOf(info.getCoin()), String.valueOf(info.getFriends()), String.valueOf(info.getGroups())));
                isHasAuth = (1 == info.getIs_auth());
                if (isHasAuth) {
                    ivSecond.setImageResource(R.mipmap.ic_m_auth_red);
                    tvAuth.setTextColor(Color.parseColor("#E51C20"));
                } else {
                    ivSecond.setImageResource(R.mipmap.ic_m_auth_gray);
                    tvAuth.setTextColor(Color.parseColor("#666666"));
                }
            }
            // The navigation grid is rebuilt from nav_list on every reply; the entry list below is
            // always shown once a reply arrives.
            initHorData(resp.getNav_list());
            rvFirst.setVisibility(View.VISIBLE);
            // Entries from the reply come first and the fixed entries from getAddSet are appended
            // after them. With 3 server menus and 2 fixed entries, positions 0–2 come from the
            // server and 3–4 are fixed. An empty or missing menu list leaves only the fixed
            // entries.
            mItemList.clear();
            if (resp.getMenus() != null && resp.getMenus().size() > 0) {
                mItemList.addAll(resp.getMenus());
            }
            mItemList.addAll(BaseConstants.getAddSet());
            firstAdapter.notifyDataSetChanged();

            // The banner is shown only for a non-empty list. Its image URLs are collected in the
            // same order, so banner position n maps to bannerList.get(n).
            if (resp.getBanner() != null && resp.getBanner().size() > 0) {
                llBanner.setVisibility(View.VISIBLE);
                bannerList = resp.getBanner();
                List<String> list = new ArrayList<>();
                if (bannerList.size() > 0) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        list.add(bannerList.get(i).getImage());
                    }
                }
                initBanner(list);
            } else {
                llBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list hides the grid and leaves its last adapter in place.
     */
    private void initHorData(List<H5TypeUrl> nav_list) {
        if (nav_list != null && nav_list.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            // 列数与导航项数量一致
            initHorRv(nav_list.size());
            adapter.setNewData(nav_list);
        } else {
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new GridLayoutManager and a new adapter, so the column count always
     * matches the latest list. For example, 5 items give 5 columns, all in a single row.
     */
    private void initHorRv(int size) {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), size));
        adapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.item_mine_ver, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final H5TypeUrl item) {
                helper.setText(R.id.tv, item.getName());
                ImageView view = helper.getView(R.id.iv);
                if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getIcon(), view);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The jump happens only when ClickRepeatUtil.isFastClick() returns
                            // true; when it returns false, the tap is dropped.
                            if (ClickRepeatUtil.isFastClick()) {
                                BaseConstants.bannerIndexJump(getActivity(), item);
                            }
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * The column count is fixed when the grid is created: 2 when the "CHECK_MODE" preference is
     * true, otherwise 4. A later change to that preference has no effect until the view is built
     * again.
     */
    private void initMenuRv() {
        int size;
        if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
            size = 2;
        } else {
            size = 4;
        }
        rvMenu.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), size));
        menuAdapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_mine_menu, mMenuList) {
            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                helper.setText(R.id.tv, item.getName());
                helper.setText(R.id.tv_first, item.getData());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Item ids 0 to 3 each open a different screen; any other id does
                            // nothing.
                            switch (item.getId()) {
                                case 0:
                                    // The certificate page opens only after a reply has supplied a
                                    // non-empty cert URL. The URL is wrapped in an H5Bean and
                                    // passed to PayH5Activity as a JSON string under the
                                    // "extraJumpH5" extra.
                                    if (!TextUtils.isEmpty(mCertUrl) && (getActivity() != null && !getActivity().isFinishing())) {
                                        H5Bean bean = new H5Bean(mCertUrl, "证书");
                                        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                                    }
                                    break;
                                case 1:
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        JumpActivityUtil.startActivityNoFinish(getActivity(), ContributionDetailActivity.class);
                                    }
                                    break;
                                case 2:
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        JumpActivityUtil.startActivityNoFinish(getActivity(), ContactActivity.class);
                                    }
                                    break;
                                case 3:
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        JumpActivityUtil.startActivityNoFinish(getActivity(), AddressGroupActivity.class);
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        };
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * All of these views report to this fragment's onClick, which dispatches on the view id.
     */
    private void initListener() {
        ll.setOnClickListener(this);
        iv.setOnClickListener(this);
        tv.setOnClickListener(this);
        tv2.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * The status bar mode is reapplied each time the fragment becomes visible again, not only once
     * in initView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(), false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Taps on the header open manual verification only while the user is not
                    // verified; once verified, the tap does nothing.
                    if (!isHasAuth) {
                        JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                    }
                }
                break;
            case R.id.tv:
            case R.id.iv:
            case R.id.ll_setting:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The header text, avatar and settings row all open the settings screen with
                    // request code 10003.
                    JumpActivityUtil.startActivityForResult(getActivity(), SettingInfoActivity.class, 10003);
                }
                break;
            case R.id.tv_2:
                //复制ID
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // mYcfCode is set only by refreshView, so before the first reply, or when the
                    // reply had no info, nothing is copied and no toast appears.
                    if (!TextUtils.isEmpty(mYcfCode)) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData data = ClipData.newPlainText("Label", mYcfCode);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(data);
                        ToastUtils.show(getActivity(), "复制成功");
                    }
                }
                break;
        }

    }


    /**
     * This runs on every reply that has banner entries, so the same Banner is configured again
     * with the new image list each time.
     */
    private void initBanner(List<String> list) {
        if (getActivity() != null) {
            //设置样式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new GlideUtils());
            //设置图片集合
            banner.setImages(list);
            //设置播放动画
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            //设置轮播间隔
            banner.setDelayTime(3000);


            //设置点击监听
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // bannerList is read when the user taps, not when the banner is set up, so a
                    // tap uses the list from the latest refresh.
                    if (bannerList.size() > 0) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            BaseConstants.bannerIndexJump(getActivity(), bannerList.get(position));
                        }
                    }
                }
            });
            //设置banner圆角
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (getActivity() != null) {
                        // The corner radius is 10 dp converted to pixels for the current display;
                        // if the fragment has been detached, the outline is left as is.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dipTopx(getActivity(), 10.0f));
                    }
                }
            });
            // Without clipping to the outline, the rounded rectangle would only shape the shadow
            // and the images would keep square corners.
            banner.setClipToOutline(true);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    /**
     * Built once in initView. Later replies change only mItemList and then notify this adapter.
     */
    private void initRv() {
        rvFirst.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        firstAdapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.item_v3_mine_item, mItemList) {
            @Override
            protected void convert(BaseViewHolder helper, final H5TypeUrl item) {
                helper.setText(R.id.tv, item.getName());
                ImageView view = helper.getView(R.id.iv);
                View line = helper.getView(R.id.line);
                if (item.getIcon() != null && !TextUtils.isEmpty(item.getIcon())) {
                    new GlideUtils().displayImage(BaseApps.getInstance(), item.getIcon(), view);
                }
                // A non-zero resource id overrides any icon loaded from a URL, so the fixed
                // entries from getAddSet can show local images.
                if (item.getResource_id() != 0) {
                    view.setImageResource(item.getResource_id());
                }
                // The divider is hidden only on the last row. With 6 items, the row at position 5
                // hides its line and positions 0–4 show it.
                if (mItemList.size() - 1 == helper.getLayoutPosition()) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The entry with id 21 shows a CustomerDialog built from mQrCode,
                            // which closes only through its own controls. It needs a non-empty QR
                            // code from a reply; every other id goes through bannerIndexJump
                            // behind the repeated-click check.
                            if (21 == item.getId()) {
                                //客服
                                if (!TextUtils.isEmpty(mQrCode)) {
                                    CustomerDialog dialog = new CustomerDialog(getActivity(), getActivity(), mQrCode);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                            } else {
                                if (ClickRepeatUtil.isFastClick()) {
                                    BaseConstants.bannerIndexJump(getActivity(), item);
                                }
                            }
                        }
                    }
                });
            }
        };
        rvFirst.setAdapter(firstAdapter);
    }
}
