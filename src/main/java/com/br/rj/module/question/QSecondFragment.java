/*
 * Runs a task screen. Each resume, and each granted ad reward, fetches the task list from the
 * server, parses it with fastjson into resp, and refreshView spreads it over a profile header, a
 * sign-in strip, a video-ad reward grid with a countdown button, two task lists and a ranking
 * list. Task buttons route through doFinishTask to H5 pages, other MainV3Activity tabs, other
 * screens, a QR dialog or a rewarded ad. An ad reward flows doFinishHttp, then
 * MainV3Activity.showAd, then doOpenCoin, then initHttp again. The countdown shares mCountTime
 * between mTicker, the rl_second click guard and refreshView, and a stored "CHECK_MODE" flag hides
 * the ad and ranking parts.
 */
package com.br.rj.module.question;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.ad.listener.IAdSuccessListener;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.constants.CoinTypeEnum;
import com.br.rj.dialog.CustomerDialog;
import com.br.rj.http.bean.entity.TaskResp;
import com.br.rj.http.bean.net.TaskHttp;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.ui.BaseFragment;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.Tools;
import com.br.rj.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views, since initListener passes this and onClick
 * dispatches by id after the base handler. Layout comes from getContentResId and setup from
 * initView; initData is empty, so all content arrives through the fetch started in onResume.
 */
public class QSecondFragment extends BaseFragment {

    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;
    @BindView(R.id.rl_third)
    RelativeLayout rlThird;
    @BindView(R.id.ll_float)
    LinearLayout llFloat;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.rv_first)
    RecyclerView rvFirst;
    @BindView(R.id.rv_second)
    RecyclerView rvSecond;
    @BindView(R.id.rv_third)
    RecyclerView rvThird;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * Draws rvFirst from mList itself; refreshView clears and refills mList in place and then
     * calls notifyDataSetChanged, so mList must stay the same object the adapter was built with.
     */
    private BaseQuickAdapter<TaskResp.DailyDTO, BaseViewHolder> adapter;
    private List<TaskResp.DailyDTO> mList = new ArrayList<>();
    /**
     * Same pairing for rvSecond: secondAdapter draws mSecondList, which refreshView refills in
     * place from the response's disp list.
     */
    private BaseQuickAdapter<TaskResp.DailyDTO, BaseViewHolder> secondAdapter;
    private List<TaskResp.DailyDTO> mSecondList = new ArrayList<>();
    /**
     * The ranking and ad-grid adapters start on these empty lists, but refreshView hands them the
     * response's own lists through setNewData, so after the first response they no longer draw
     * mRankList or mAdList.
     */
    private BaseQuickAdapter<TaskResp.RankListDTO, BaseViewHolder> thirdAdapter;
    private List<TaskResp.RankListDTO> mRankList = new ArrayList<>();
    private BaseQuickAdapter<TaskResp.AdsInfoDTO.ListDTO, BaseViewHolder> firstAdapter;
    private List<TaskResp.AdsInfoDTO.ListDTO> mAdList = new ArrayList<>();
    /**
     * Card link for ll, sign-in page for ll_sign and rl_first, and QR code for task 11, all copied
     * from the latest info block. mCoin is separate: doOpenCoin parks a reward here when it is not
     * shown at once, and onResume shows and clears it.
     */
    private String mCardUrl, mCoin, mQrCode, mSignUrl;
    /**
     * Invite code for the promotion row; its copy button does nothing while this is null or empty.
     */
    private String mYmCode;
    /**
     * Starts empty so a finished bind row reads "上级：" with no name until a response carries a
     * parent; later responses without a parent keep the last name seen.
     */
    private String parentName = "";
    /**
     * Set from the ad block's is_finish in refreshView; while true, onClick ignores taps on
     * rl_second.
     */
    private boolean isFinishAds;
    /**
     * Reset to false at the top of each refreshView and set from the ad list there; doFinishHttp
     * hands it to showAd unchanged.
     */
    private boolean hasNextAd = false;
    /**
     * mTotalSign feeds the cumulative sign-in text; mMaxSeconds holds the start value of the last
     * countdown passed to countView.
     */
    private int mTotalSign, mMaxSeconds;
    /**
     * Wall-clock time of the last isFastClickEachTwoSec call; starting at 0 makes the first call
     * pass.
     */
    long lastClickTime;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.ll_new_sign)
    RelativeLayout llNewSign;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    /**
     * Rebuilt by initSignRv on each refresh that shows the sign-in strip, so the grid's column
     * count follows that response's day count.
     */
    private BaseQuickAdapter<TaskResp.SignInfoDTO.ListDTOX, BaseViewHolder> signAdapter;
    private List<TaskResp.SignInfoDTO.ListDTOX> mSignList = new ArrayList<>();

    /**
     * Returns one static instance until it is destroyed with its main screen; the next main screen
     * gets a new one, so fields such as mCountTime, lastClickTime, mCoin and parentName start over.
     */
    public static QSecondFragment newInstance() {
        if (instance == null) {
            instance = new QSecondFragment();
        }
        return instance;
    }

    private static QSecondFragment instance;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_second;
    }

    /**
     * Listeners and every adapter are set up here; refreshView later uses adapter, secondAdapter,
     * thirdAdapter and firstAdapter with no null checks, so they must exist before the first
     * response is drawn.
     */
    @Override
    protected void initView(View view) {
        //设置状态栏字体颜色
        if (getActivity() != null)
            StatusBarUtils.darkMode(getActivity(), false);
        initListener();
        initCheckMode();
        initAdRv();
        initRv();
        initSecondRv();
        initThirdRv();
    }

    /**
     * 初始化悬浮高度
     */
    private void initFloatHeight() {
        int height = DisplayUtils.getScreenHeight(BaseApps.getInstance());
        //返回一个整数四舍五入
        int topHeight = Tools.MultiRoundUp(height, 0.6f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llFloat.getLayoutParams();//获取当前控件的布局对象

        params.topMargin = topHeight;//设置当前控件布局的上边距

        llFloat.setLayoutParams(params);//将设置好的布局参数应用到控件中
    }

    /**
     * Check mode hides ll and rl outright and skips the ad grid setup; refreshView reads the same
     * stored flag again to skip the ad block and ranking list.
     */
    private void initCheckMode() {
        boolean isCheck = SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE");
        if (isCheck) {
            ll.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        } else {
            initAdRv();
            ll.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds the visible rows of rvFirst so the id-6 row's button picks up the current BaseApps
     * online-second count; it does nothing while hidden or while the list is empty, and exceptions
     * are dropped.
     */
    public void refreshOnline() {
        try {
            if (!isHidden()) {
                if (adapter != null && adapter.getData().size() > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 倒计时剩余秒数
     */
    private int mCountTime;

    /**
     * Starts or restarts the countdown at seconds and redraws the label at once. The ticker is
     * posted only when isNeedPost is true, so a loop that is already running just continues from
     * the new value instead of a second loop being added; refreshView asks for a post only when
     * mCountTime was 0.
     */
    private void countView(int seconds, boolean isNeedPost) {
        mMaxSeconds = seconds;
        mCountTime = seconds;
        refreshCountTv();
        if (isNeedPost) {
            mOnlineHandler.post(mTicker);
        }
    }

    /**
     * Bound to the main looper because every tick updates views.
     */
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mOnlineHandler && mTicker != null) {
            mOnlineHandler.removeCallbacks(mTicker);
        }
        // With the ticker removed, no countdown is left running.
        mCountTime = 0;
        // The next main screen gets a fragment of its own, not this one with the old screen's views.
        instance = null;
    }

    /**
     * 计时器
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // uptimeMillis is the clock postAtTime uses. next rounds up to the following whole
            // second: start 12345 gives 12345 + (1000 - 345) = 13000, so ticks land on second
            // boundaries instead of drifting by each run's delay.
            final long start = SystemClock.uptimeMillis();
            long next = start + (1000 - start % 1000);
            // Reaching zero ends the loop: this branch shows the claim label and posts nothing,
            // and the 0 left in mCountTime is what refreshView reads as no loop running.
            if (mCountTime == 0) {//判断是否已经计时结束
                tvFive.setText("领取" + BaseApps.getInstance().getString(R.string.des_txt));
                rlSecond.setBackgroundResource(R.mipmap.ic_s_blue_btn);
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                if (null != mOnlineHandler) {
                    // The next tick is scheduled before the decrement, and the decrement happens
                    // before the redraw message, so the label shows the new value.
                    mOnlineHandler.postAtTime(mTicker, next);
                }
                mCountTime--;
                // The redraw goes through mHandler as message what 0, whose handler rechecks the
                // activity before calling refreshCountTv.
                if (null != mHandler) {
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Turns mCountTime into "距离下次领取还需 " plus a colon-joined time from the four parts of
     * DateYMUtil.convertBoxTime. The first part is dropped when "0" and the second when "00"; the
     * third is always written, as "00" when zero; the fourth always ends the string.
     */
    private void refreshCountTv() {
        if (mCountTime > 0) {
            StringBuilder builder = new StringBuilder();
            // Example: parts {"0", "00", "01", "30"} give "01:30", and {"0", "00", "00", "05"}
            // give "00:05".
            String[] cs = DateYMUtil.convertBoxTime(mCountTime);//0-1-2-3
            if (!"0".equals(cs[0])) {
                builder.append(cs[0]);
                builder.append(":");
            }
            if (!"00".equals(cs[1])) {
                builder.append(cs[1]);
                builder.append(":");
            }
            if (!"00".equals(cs[2])) {
                builder.append(cs[2]);
                builder.append(":");
            } else {
                builder.append("00");
                builder.append(":");
            }
            builder.append(cs[3]);

            tvFive.setText("距离下次领取还需 " + builder.toString());
            // Any positive count shows the gray button; zero or below shows the blue one with the
            // claim label, the same pair mTicker sets at zero.
            rlSecond.setBackgroundResource(R.mipmap.ic_s_gray_btn);
        } else {
            tvFive.setText("领取" + BaseApps.getInstance().getString(R.string.des_txt));
            rlSecond.setBackgroundResource(R.mipmap.ic_s_blue_btn);
        }
    }

    /**
     * Four-column grid of ad reward slots, each labeled "x" plus its coin count, with a finished
     * or pending look chosen by is_done.
     */
    private void initAdRv() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        firstAdapter = new BaseQuickAdapter<TaskResp.AdsInfoDTO.ListDTO, BaseViewHolder>(R.layout.item_s_video, mAdList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskResp.AdsInfoDTO.ListDTO item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                TextView tvSecond = helper.getView(R.id.tv_second);
                TextView tvThird = helper.getView(R.id.tv_third);
                LinearLayout llFirst = helper.getView(R.id.ll_first);
                tv.setText("x" + item.getCoin());
                // Done slots hide the pending tag, show llFirst over the slot with its background
                // at alpha 166 of 255 (about 65%) and "已完成", and clear rl's background.
                if (1 == item.getIs_done()) {
                    //待领取不显示
                    tvSecond.setVisibility(View.INVISIBLE);
                    llFirst.setVisibility(View.VISIBLE);
                    llFirst.setBackgroundResource(R.drawable.shape_radius5dp_00);
                    llFirst.getBackground().setAlpha(166);
                    rl.setBackground(null);
                    tvThird.setText("已完成");
                } else {
                    // Both branches set the same views because rows are recycled; a reused done
                    // row would otherwise keep its overlay.
                    tvSecond.setVisibility(View.VISIBLE);
                    tvSecond.setText("待领取");
                    llFirst.setVisibility(View.GONE);
                    rl.setBackgroundResource(R.drawable.shape_radius5dp_f2);
                }
            }
        };
        rv.setAdapter(firstAdapter);
    }

    /**
     * number must be at least 1, since GridLayoutManager rejects a smaller span count; refreshView
     * passes the day count so every day sits in one row.
     */
    private void initSignRv(int number) {
        rvSign.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), number));
        signAdapter = new BaseQuickAdapter<TaskResp.SignInfoDTO.ListDTOX, BaseViewHolder>(R.layout.item_task_sign, mSignList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskResp.SignInfoDTO.ListDTOX item) {
                RelativeLayout rl = helper.getView(R.id.rl);
                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                TextView tvFirst = helper.getView(R.id.tv_first);
                tv.setText(item.getWeek());
                // is_repair 1 shows the iv marker; is_sign 1 picks the signed color and
                // background, any other value the unsigned stroke style.
                if (1 == item.getIs_repair()) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                tvFirst.setText(item.getDate());
                if (1 == item.getIs_sign()) {
                    tv.setTextColor(Color.parseColor("#E3A698"));
                    rl.setBackgroundResource(R.drawable.shape_radius5dp_e6);
                } else {
                    tv.setTextColor(Color.parseColor("#666666"));
                    rl.setBackgroundResource(R.drawable.shape_radius5dp_stroke);
                }
            }
        };
        rvSign.setAdapter(signAdapter);
    }

    /**
     * Vertical ranking list; the row's layout position, not any field of the item, decides its
     * medal or number.
     */
    private void initThirdRv() {
        rvThird.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        thirdAdapter = new BaseQuickAdapter<TaskResp.RankListDTO, BaseViewHolder>(R.layout.item_rank_content, mRankList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskResp.RankListDTO item) {
                ImageView iv = helper.getView(R.id.iv);
                ImageView ivSecond = helper.getView(R.id.iv_second);
                TextView tv = helper.getView(R.id.tv);

                // Positions 0 to 2 show the three medal images with the number hidden; from
                // position 3 on the number is position plus one, so position 3 reads "4".
                if (helper.getLayoutPosition() == 0) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_four);
                } else if (1 == helper.getLayoutPosition()) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_five);
                } else if (2 == helper.getLayoutPosition()) {
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(R.mipmap.ic_s_six);
                } else {
                    iv.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(String.valueOf(helper.getLayoutPosition() + 1));
                }

                // Empty or null avatar URLs fall back to the pic_mr image, which also clears any
                // avatar left on a recycled row.
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayCircleImage(context, item.getUpic(), ivSecond);
                } else {
                    ivSecond.setImageResource(R.mipmap.pic_mr);
                }

                helper.setText(R.id.tv_second, item.getName());
                helper.setText(R.id.tv_third, item.getCoin());
            }
        };
        rvThird.setAdapter(thirdAdapter);

    }

    /**
     * Builds each task row from a DailyDTO: icon, title, a colored description, an optional
     * invite-code bar and an action button that calls doFinishTask only while the task is not
     * done.
     */
    private void initRv() {
        rvFirst.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<TaskResp.DailyDTO, BaseViewHolder>(R.layout.item_task_time, mList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskResp.DailyDTO itemBean) {
                // Hides the divider on the last row only, found by comparing with mList's size,
                // which refreshView keeps equal to the adapter's data.
                if ((mList.size() - 1) == helper.getLayoutPosition()) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                if (itemBean.getIcon() != null && !TextUtils.isEmpty(itemBean.getIcon())) {
                    new GlideUtils().displayImage(context, itemBean.getIcon(), helper.getView(R.id.iv));
                } else {
                    ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.pic_mr);
                }

                TextView tvTitle = helper.getView(R.id.tv);
                TextView tvDes = helper.getView(R.id.tv_des);
                TextView tvBtn = helper.getView(R.id.tv_btn);

                tvTitle.setText(itemBean.getTitle());

                // Coin "0" shows only the intro. Otherwise nums 1 adds the reward, and other nums
                // add finishs/nums progress first: finishs 2, nums 5, coin "10" gives the intro,
                // "2/5", then " +10" with the des_txt unit, the reward in red.
                if (!"0".equals(itemBean.getCoin())) {
                    if (itemBean.getNums() == 1) {
                        tvDes.setText(Spans.builder()
                                .text(itemBean.getIntroduce())
                                .color(Color.parseColor("#884E4E"))
                                .text(" +" + itemBean.getCoin() + BaseApps.getInstance().getString(R.string.des_txt) + " ")
                                .color(Color.parseColor("#E51C20"))
                                .build());
                    } else {
                        tvDes.setText(Spans.builder()
                                .text(itemBean.getIntroduce())
                                .color(Color.parseColor("#884E4E"))
                                .text(itemBean.getFinishs() + "/" + itemBean.getNums())
                                .color(Color.parseColor("#884E4E"))
                                .text(" +" + itemBean.getCoin() + BaseApps.getInstance().getString(R.string.des_txt) + " ")
                                .color(Color.parseColor("#E51C20"))
                                .build());
                    }

                } else {
                    tvDes.setText(Spans.builder()
                            .text(itemBean.getIntroduce())
                            .color(Color.parseColor("#884E4E"))
                            .build());
                }
                // A finished bind task replaces the whole description with the parent name copied
                // by refreshView.
                if ("bind".equals(itemBean.getName()) && 1 == itemBean.getIs_done()) {
                    tvDes.setText(Spans.builder()
                            .text("上级：" + parentName)
                            .color(Color.parseColor("#884E4E"))
                            .build());
                }

                // Only the "promotion" row shows the invite bar; its copy button puts mYmCode on
                // the clipboard and shows a toast, and does nothing while the code is empty.
                if ("promotion".equals(itemBean.getName())) {
                    helper.getView(R.id.ll_add).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_add, "我的邀请码：" + mYmCode);
                    helper.getView(R.id.tv_copy).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(mYmCode)) {
                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", mYmCode);
                            clipboardManager.setPrimaryClip(clipData);
                            ToastUtils.show(getActivity(), "复制成功");
                        }
                    });
                } else {
                    helper.getView(R.id.ll_add).setVisibility(View.GONE);
                }

                // Button defaults to btn_title on blue; id 6 swaps the title for the current
                // online seconds, and is_done 1 overrides both with finish_btn_title on red, so a
                // done id-6 row shows its finish title.
                int res = R.drawable.shape_radius15dp_blue_39;
                String title = itemBean.getBtn_title();
                if (6 == itemBean.getId()) {
                    title = "在线" + BaseApps.getInstance().getOnlineSecond() + "s";
                }
                if (1 == itemBean.getIs_done()) {
                    res = R.drawable.shape_radius15dp_red_d1;
                    title = itemBean.getFinish_btn_title();
                }
                tvBtn.setText(title);
                tvBtn.setBackgroundResource(res);

                // The listener is set on every bind, but only is_done 0 reaches doFinishTask; done
                // rows ignore taps.
                tvBtn.setOnClickListener(v -> {
                    if (itemBean.getIs_done() == 0) {
                        doFinishTask(itemBean);
                    }
                });
            }
        };
        rvFirst.setAdapter(adapter);
    }

    /**
     * Same row binding as initRv over mSecondList, with two differences: the reward text is
     * colored #912002 and id 6 gets no online-seconds title.
     */
    private void initSecondRv() {
        rvSecond.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        secondAdapter = new BaseQuickAdapter<TaskResp.DailyDTO, BaseViewHolder>(R.layout.item_task_time, mSecondList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskResp.DailyDTO itemBean) {
                if ((mSecondList.size() - 1) == helper.getLayoutPosition()) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                if (itemBean.getIcon() != null && !TextUtils.isEmpty(itemBean.getIcon())) {
                    new GlideUtils().displayImage(context, itemBean.getIcon(), helper.getView(R.id.iv));
                } else {
                    ((ImageView) helper.getView(R.id.iv)).setImageResource(R.mipmap.pic_mr);
                }

                TextView tvTitle = helper.getView(R.id.tv);
                TextView tvDes = helper.getView(R.id.tv_des);
                TextView tvBtn = helper.getView(R.id.tv_btn);

                tvTitle.setText(itemBean.getTitle());

                if (!"0".equals(itemBean.getCoin())) {
                    if (itemBean.getNums() == 1) {
                        tvDes.setText(Spans.builder()
                                .text(itemBean.getIntroduce())
                                .color(Color.parseColor("#884E4E"))
                                .text(" +" + itemBean.getCoin() + BaseApps.getInstance().getString(R.string.des_txt) + " ")
                                .color(Color.parseColor("#912002"))
                                .build());
                    } else {
                        tvDes.setText(Spans.builder()
                                .text(itemBean.getIntroduce())
                                .color(Color.parseColor("#884E4E"))
                                .text(itemBean.getFinishs() + "/" + itemBean.getNums())
                                .color(Color.parseColor("#884E4E"))
                                .text(" +" + itemBean.getCoin() + BaseApps.getInstance().getString(R.string.des_txt) + " ")
                                .color(Color.parseColor("#912002"))
                                .build());
                    }

                } else {
                    tvDes.setText(Spans.builder()
                            .text(itemBean.getIntroduce())
                            .color(Color.parseColor("#884E4E"))
                            .build());
                }
                if ("bind".equals(itemBean.getName()) && 1 == itemBean.getIs_done()) {
                    tvDes.setText(Spans.builder()
                            .text("上级：" + parentName)
                            .color(Color.parseColor("#884E4E"))
                            .build());
                }

                if ("promotion".equals(itemBean.getName())) {
                    helper.getView(R.id.ll_add).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_add, "我的邀请码：" + mYmCode);
                    helper.getView(R.id.tv_copy).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(mYmCode)) {
                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", mYmCode);
                            clipboardManager.setPrimaryClip(clipData);
                            ToastUtils.show(getActivity(), "复制成功");
                        }
                    });
                } else {
                    helper.getView(R.id.ll_add).setVisibility(View.GONE);
                }

                int res = R.drawable.shape_radius15dp_blue_39;
                String title = itemBean.getBtn_title();
                if (1 == itemBean.getIs_done()) {
                    res = R.drawable.shape_radius15dp_red_d1;
                    title = itemBean.getFinish_btn_title();
                }
                tvBtn.setText(title);
                tvBtn.setBackgroundResource(res);
                tvBtn.setOnClickListener(v -> {
                    if (itemBean.getIs_done() == 0) {
                        doFinishTask(itemBean);
                    }
                });
            }
        };
        rvSecond.setAdapter(secondAdapter);
    }

    /**
     * open_type decides first: "webview" opens open_url with the task title when the URL is not
     * empty, "develop" shows a coming-soon toast. Any other type falls to the switch on id.
     */
    private void doFinishTask(TaskResp.DailyDTO itemBean) {
        if (("webview").equals(itemBean.getOpen_type())) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (!TextUtils.isEmpty(itemBean.getOpen_url())) {
                    BaseConstants.jumpAct(getActivity(), new H5Bean(itemBean.getOpen_url(), itemBean.getTitle()));
                }
            }
        } else if (("develop").equals(itemBean.getOpen_type())) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastUtils.show(getActivity(), "敬请期待…");
            }
        } else {
            // Ids 1 and 2 switch to tab 1, 3 and 5 to tab 3, 7 to tab 2; 9, 10 and 12 open other
            // screens; 11 shows the QR dialog; 4 plays a rewarded ad. Any other id does nothing.
            switch (itemBean.getId()) {
                case 1:
                case 2:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((MainV3Activity) getActivity()).refreshTabView(1);
                    }
                    break;
                case 3:
                case 5:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((MainV3Activity) getActivity()).refreshTabView(3);
                    }
                    break;
                // Task 4 shows the ad for position Coin_P_14, then claims the Coin_Task_ads
                // reward; an ad error is ignored here.
                case 4:
                    doFinishHttp(CoinTypeEnum.Coin_P_14.getCodeType(), new IAdSuccessListener() {
                        @Override
                        public void onSuccess(boolean isGiveData) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                doOpenCoin(CoinTypeEnum.Coin_Task_ads.getCodeType(), isGiveData);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                    break;
                case 7:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ((MainV3Activity) getActivity()).refreshTabView(2);
                    }
                    break;
                case 9:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInviteActivity.class);
                    }
                    break;
                case 10:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The settings screen is opened with request code 10003.
                        JumpActivityUtil.startActivityForResult(getActivity(), SettingInfoActivity.class, 10003);
                    }
                    break;
                case 11:
                    // The dialog opens only when the last response supplied a QR code.
                    if (!TextUtils.isEmpty(mQrCode)) {
                        CustomerDialog mCustomerDialog = new CustomerDialog(getActivity(), getActivity(), mQrCode);
                        mCustomerDialog.setCanceledOnTouchOutside(false);
                        mCustomerDialog.show();
                    }
                    break;
                case 12:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                    }
                    break;
            }
        }
    }

    /**
     * Shows a rewarded ad through MainV3Activity and passes the result on. If the activity is
     * missing or finishing, nothing is shown and listener is never called; the same check guards
     * both callbacks. Success forwards the flag as is, and errors reach listener with an empty
     * message.
     */
    private void doFinishHttp(String adPos, IAdSuccessListener listener) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((MainV3Activity) getActivity()).showAd(adPos, new IAdSuccessListener() {
                @Override
                public void onSuccess(boolean isClick) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (listener != null) {
                            listener.onSuccess(isClick);
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                }
            }, hasNextAd);
        }
    }

    private boolean isLegal(String str, String msg) {
        boolean is = false;
        if (!TextUtils.isEmpty(str)) {
            if (str.length() < 6) {
                msg = "请输入至少6位";
            } else {
                is = true;
            }
        }
        if (!is) {
            ToastUtils.show(getActivity(), msg);
        }
        return is;
    }

    /**
     * Every tap on these views lands in onClick below, which selects the action by view id.
     */
    private void initListener() {
        ll.setOnClickListener(this);
        rlFirst.setOnClickListener(this);
        rlSecond.setOnClickListener(this);
        llSign.setOnClickListener(this);
        tvFirst.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // ll_sign and rl_first share the sign-in page; ll needs a non-empty card URL, and tv_first
        // opens the contribution detail screen.
        switch (v.getId()) {
            case R.id.ll:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(mCardUrl)) {
                        BaseConstants.jumpAct(getActivity(), new H5Bean(mCardUrl, "链接"));
                    }
                }
                break;
            case R.id.ll_sign:
            case R.id.rl_first:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(mSignUrl)) {
                        BaseConstants.jumpAct(getActivity(), new H5Bean(mSignUrl, "签到"));
                    }
                }
                break;
            case R.id.rl_second:
                // Order matters: isFastClickEachTwoSec runs last, so taps made while ads are
                // finished or the countdown runs do not update lastClickTime. A passing tap shows
                // the Coin_P_13 ad and then claims the Coin_Task reward.
                if (!isFinishAds && mCountTime == 0 && !isFastClickEachTwoSec()) {
                    doFinishHttp(CoinTypeEnum.Coin_P_13.getCodeType(), new IAdSuccessListener() {
                        @Override
                        public void onSuccess(boolean isGiveData) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                doOpenCoin(CoinTypeEnum.Coin_Task.getCodeType(), isGiveData);
                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }
                break;
            case R.id.tv_first:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), ContributionDetailActivity.class);
                }
                break;
        }
    }

    /**
     * Reports a tap under 2000 ms after the previous call and records the time either way, so
     * steady taps stay blocked. Taps at 0, 1500 and 3000 ms: the first passes, the second is 1500
     * ms after it and is blocked, the third is 1500 ms after the second and is blocked too.
     */
    public boolean isFastClickEachTwoSec() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 2000) {
            lastClickTime = nowTime;
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    /**
     * Claims an ad reward of coinType from the server and reads "coin" from the JSON reply.
     * isClick true shows the reward toast now; false keeps it in mCoin for onResume. Either way
     * the task list is fetched again; an empty reply does nothing, and errors are toasted.
     */
    private void doOpenCoin(String coinType, boolean isClick) {
        VideoHttp.getInstance().doAds(getActivity(), coinType, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject jsonObject = JSONObject.parseObject(msg);
                        Integer coin = jsonObject.getInteger("coin");
                        if (isClick) {//点击直接发放
                            ToastUtils.showReward(getActivity(), String.valueOf(coin));
                        } else {//展示再发放
                            mCoin = String.valueOf(coin);
                        }
                        // Refetching redraws the ad grid, countdown and coin total after the
                        // claim.
                        initHttp();
                    }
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


    /**
     * Reapplies the status bar text mode each time the fragment is shown again, the same call
     * initView makes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null)
                StatusBarUtils.darkMode(getActivity(), false);
        }
    }

    /**
     * Every resume refetches the task list. A parked reward is toasted at once, before that reply
     * returns, and cleared so it shows only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHttp();
        if (!TextUtils.isEmpty(mCoin)) {
            ToastUtils.showReward(getActivity(), mCoin);
            mCoin = "";
        }
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Latest parsed task list; each successful fetch replaces it and refreshView reads only this.
     */
    private TaskResp resp;

    /**
     * Skips the request while the activity is missing or finishing. A success with an empty body
     * leaves the screen as it was; errors are toasted.
     */
    private void initHttp() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TaskHttp.getInstance().doTaskList(getActivity(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (!TextUtils.isEmpty(msg)) {
                            resp = JSON.parseObject(msg, TaskResp.class);
                            refreshView();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastUtils.show(getActivity(), msg);
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Only message 0, sent once per tick by mTicker, is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        refreshCountTv();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Draws resp onto every part of the screen, in order: header, sign-in strip, ad block, the two
     * task lists and the ranking list. Nothing happens while the activity is missing or finishing
     * or while resp is null.
     */
    private void refreshView() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            lg.d("TTPreLoadActivity", " hasNextAd0 = " + hasNextAd);
            if (resp != null) {
                // Cleared first so only this response's ad list can turn it on.
                hasNextAd = false;
                if (resp.getInfo() != null) {
                    TaskResp.InfoDTO dto = resp.getInfo();
                    // Empty avatar URLs show the default pic_mr drawable through the same circle
                    // loader.
                    if (dto.getUpic() != null && !TextUtils.isEmpty(dto.getUpic())) {
                        new GlideUtils().displayCircleImage(BaseApps.getInstance(), dto.getUpic(), iv);
                    } else {
                        new GlideUtils().displayCircleImage(BaseApps.getInstance(), BaseApps.getInstance().getResources().getDrawable(R.mipmap.pic_mr), iv);
                    }
                    tv.setText(dto.getName());
                    tvFirst.setText(BaseApps.getInstance().getString(R.string.des_txt) + "：" + dto.getCoin());
                    // An empty card code shows the activation prompt instead.
                    if (TextUtils.isEmpty(dto.getCard_code())) {
                        tvSecond.setText("点击激活卡号");
                    } else {
                        tvSecond.setText(dto.getCard_code());
                    }
                    mCardUrl = dto.getCard_url();
                    mSignUrl = dto.getSign_url();
                    mYmCode = dto.getYm_code();
                    mQrCode = dto.getQrcode();

                    // today_sign 0 shows the red sign-in badge; any other value shows the gray
                    // signed badge.
                    if (dto.getToday_sign() == 0) {
                        llSign.setBackgroundResource(R.mipmap.ic_s_sign_bg);
                        ivSign.setImageResource(R.mipmap.ic_s_sign_coin);
                        tvSign.setText("签到");
                        tvSign.setTextColor(Color.parseColor("#CB0202"));
                    } else {
                        llSign.setBackgroundResource(R.mipmap.ic_s_sign_bg_gray);
                        ivSign.setImageResource(R.mipmap.ic_s_sign_coin_gray);
                        tvSign.setText("已签到");
                        tvSign.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    mTotalSign = dto.getSign_total();

                    // Without a parent the previous name is kept.
                    if (dto.getParent() != null) {
                        parentName = dto.getParent().getName();
                    }
                }

                if (resp.getSignInfo() != null) {
                    // The strip shows only when the sign-in block is present with is_show 1;
                    // otherwise it is hidden.
                    if (1 == resp.getSignInfo().getIs_show()) {
                        llNewSign.setVisibility(View.VISIBLE);

                        // The sign-in grid is recreated so its column count equals this response's
                        // day count; an empty day list would give a span count of 0.
                        initSignRv(resp.getSignInfo().getList().size());
                        signAdapter.setNewData(resp.getSignInfo().getList());

                        tvThird.setText(Spans.builder()
                                .text("已累计签到 ")
                                .color(Color.parseColor("#666666"))
                                .text(String.valueOf(mTotalSign))
                                .color(Color.parseColor("#E51C20"))
                                .text(" 天")
                                .color(Color.parseColor("#666666"))
                                .build());
                    } else {
                        llNewSign.setVisibility(View.GONE);
                    }
                } else {
                    llNewSign.setVisibility(View.GONE);
                }


                // Check mode skips the whole ad block, leaving the grid and the countdown as they
                // were.
                boolean isCheck = SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE");
                if (!isCheck) {
                    if (resp.getAds_info() != null) {
                        TaskResp.AdsInfoDTO dto = resp.getAds_info();

                        // is_finish 1 shows "明天再来" on the gray button and blocks claims through
                        // isFinishAds; otherwise expire gives the seconds left before the next
                        // claim.
                        if (1 == dto.getIs_finish()) {
                            isFinishAds = true;
                            tvFive.setText("明天再来");
                            rlSecond.setBackgroundResource(R.mipmap.ic_s_gray_btn);
                        } else {
                            isFinishAds = false;
                            int mTime = dto.getExpire();
                            if (mTime > 0) {
                                //开启倒计时
                                boolean isPost = mCountTime == 0;
                                countView(mTime, isPost);
                            } else {
                                // Zero or negative expire makes the reward claimable now; a
                                // running ticker sees 0 on its next run and stops.
                                mCountTime = 0;
                                tvFive.setText("领取" + BaseApps.getInstance().getString(R.string.des_txt));
                                rlSecond.setBackgroundResource(R.mipmap.ic_s_blue_btn);
                            }
                        }

                        // With more than two slots, the second-to-last slot decides: five slots
                        // with index 3 not done give true. Two or fewer leave the false set above.
                        int size = dto.getList().size();
                        if (size > 2) {
                            if (dto.getList().get(size - 2).getIs_done() == 0) {
                                hasNextAd = true;
                            } else {
                                hasNextAd = false;
                            }
                        }
                        lg.d("TTPreLoadActivity", " hasNextAd = " + hasNextAd);
                        // Replaces the grid's data with the response's list.
                        firstAdapter.setNewData(dto.getList());
                    }
                }


                if (resp.getDaily() != null && resp.getDaily().size() > 0) {
                    if (resp.getDaily() != null && resp.getDaily().size() > 0) {
                        // Refilled in place because adapter holds mList; an empty or missing daily
                        // list hides llFirst instead.
                        mList.clear();
                        llFirst.setVisibility(View.VISIBLE);
                        mList.addAll(resp.getDaily());
                        adapter.notifyDataSetChanged();
                    } else {
                        llFirst.setVisibility(View.GONE);
                    }
                } else {
                    llFirst.setVisibility(View.GONE);
                }

                if (resp.getDisp() != null && resp.getDisp().size() > 0) {
                    if (resp.getDisp() != null && resp.getDisp().size() > 0) {
                        // Same in-place refill for mSecondList, hiding llSecond when disp is empty
                        // or missing.
                        mSecondList.clear();
                        llSecond.setVisibility(View.VISIBLE);
                        mSecondList.addAll(resp.getDisp());
                        secondAdapter.notifyDataSetChanged();
                    } else {
                        llSecond.setVisibility(View.GONE);
                    }
                } else {
                    llSecond.setVisibility(View.GONE);
                }

                if (!isCheck) {
                    // Ranks show only outside check mode and only with a non-empty list; every
                    // other case hides rlThird.
                    if (resp.getRank_list() != null && resp.getRank_list().size() > 0) {
                        if (resp.getRank_list() != null && resp.getRank_list().size() > 0) {
                            rlThird.setVisibility(View.VISIBLE);
                            thirdAdapter.setNewData(resp.getRank_list());
                        } else {
                            rlThird.setVisibility(View.GONE);
                        }
                    } else {
                        rlThird.setVisibility(View.GONE);
                    }
                } else {
                    rlThird.setVisibility(View.GONE);
                }
            }
        }
    }
}
