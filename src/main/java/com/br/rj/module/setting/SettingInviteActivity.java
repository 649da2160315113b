/*
 * Shows the user's invite screen. The first page request fills the invite code, share link, reward
 * totals, a rotating notice strip and the rules, and every page adds invitee rows to a list drawn
 * by an inline adapter. Scrolling the outer NestedScrollView to its bottom calls
 * loadMoreRecycleView, which raises pageNum and requests again; the shared flags loading and
 * isNoMoreData hold back further requests and are cleared or set by the response callbacks and
 * dealData. A countdown to the end of the day runs from initTimer through a once-per-second
 * Runnable and a message handler that redraws three text views. Poster saving goes from the poster
 * dialog's callback through a storage permission check to doImg.
 */
package com.br.rj.module.setting;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.InviteRuleDialog;
import com.br.rj.dialog.PosterDialog;
import com.br.rj.http.bean.entity.InviteNewResp;
import com.br.rj.http.bean.net.MineHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.ISavePosterListener;
import com.br.rj.module.share.activity.ShareBasicActivity;
import com.br.rj.module.share.base.ShareEnum;
import com.br.rj.module.share.entity.ShareWxItem;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ShareBasicActivity for the title, toast, click dispatch and share dialog used here;
 * initEvent is the entry point that wires everything up.
 */
public class SettingInviteActivity extends ShareBasicActivity {

    @BindView(R.id.view_flipper)
    ViewFlipper viewFipper;
    @BindView(R.id.ll_index_msg)
    LinearLayout llIndexMsg;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_link)
    TextView tvLink;

    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_four_1)
    TextView tvFour1;

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.sv)
    public NestedScrollView sv;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_five)
    TextView tvFive;

    @BindView(R.id.tv_ym)
    TextView tvYm;
    @BindView(R.id.tv_poster)
    TextView tvPoster;

    /**
     * Passed to the adapter as its initial data, so rows appended through adapter.addData are what
     * the list shows.
     */
    private List<InviteNewResp.ListDTO> list = new ArrayList<>();
    private BaseQuickAdapter<InviteNewResp.ListDTO, BaseViewHolder> adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True from a load-more request until its response arrives; it stops overlapping page requests
     * while the user keeps scrolling.
     */
    private boolean loading;
    /**
     * Set once a page comes back shorter than limit or empty; after that, loadMoreRecycleView
     * sends no more requests.
     */
    private boolean isNoMoreData;
    /**
     * Starts at 1; only the page 1 response fills the header fields, and later pages only append
     * rows.
     */
    private int pageNum = 1;
    private int limit = 20;
    private String mInviteCode;

    private long mMaxSeconds;
    /**
     * Seconds left in the countdown; mTicker decrements it and refreshCountTv reads it.
     */
    private long mCountTime;
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the what == 0 message that mTicker sends after each decrement and redraws the
     * countdown unless the activity is finishing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (!isFinishing()) {
                    refreshCountTv();
                }
            }
        }
    };

    /**
     * Share data from the first page response; doShare reads it, so it must be set before a share
     * is started.
     */
    private InviteNewResp.ShareDTO mBean;
    private String mInviteUrl;
    /**
     * The bare share URL, used by the poster dialog; mInviteUrl is the share content with this URL
     * appended, used for copying.
     */
    private String mInviteSigleUrl;
    private String mRules;

    private PosterDialog postDialog;
    /**
     * Set by the poster dialog's save callback; doImg reads it both directly and after the
     * permission result.
     */
    private Bitmap mPosterBitmap;

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_invite;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("我的邀请");
        // The adapter must exist before refreshData, because the response handler passes rows to
        // dealData, which calls adapter.addData.
        initRv();
        refreshData();
        initListener();
        initTimer();
    }

    private void initTimer() {
        //今天剩余的时间
        long dayLeft = DateYMUtil.getTodayLeft();
        // dayLeft is passed to countView as seconds, the unit that mTicker decrements once per
        // tick.
        lg.d("initTimer dayLeft= " + dayLeft);
        countView(dayLeft);
    }

    private void initListener() {
        tvCopy.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        tvPoster.setOnClickListener(this);
        iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv://说明
                if (!TextUtils.isEmpty(mRules)) {
                    showRuleDialog();
                }
                break;
            case R.id.tv_copy: //复制
                if (!TextUtils.isEmpty(mInviteCode)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", mInviteCode);
                    clipboard.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            case R.id.tv_link: //复制链接
                if (!TextUtils.isEmpty(mInviteUrl)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", mInviteUrl);
                    clipboard.setPrimaryClip(clip);
                    showToast("复制成功");
                }
                break;
            case R.id.tv_poster: //生成海报--保存海报
                if (!isFinishing()) {
                    // The poster needs both the invite code and the bare URL; with either one
                    // missing, break leaves the switch and no dialog opens.
                    if (TextUtils.isEmpty(mInviteCode) || TextUtils.isEmpty(mInviteSigleUrl)) break;

                    // The dialog is kept in postDialog so that doImg can call confirmLoad(false)
                    // on it after the save attempt.
                    postDialog = new PosterDialog(this, this, mInviteCode, mInviteSigleUrl, new ISavePosterListener() {
                        @Override
                        public void save(Bitmap bmp) {
                            mPosterBitmap = bmp;
                            doSave();
                        }
                    });
                    postDialog.setCanceledOnTouchOutside(false);
                    postDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void doSave() {
        if (!isFinishing()) {
            // The poster is saved straight away only when both read and write storage permissions
            // are granted; otherwise both are requested and the save resumes in
            // onRequestPermissionsResult.
            boolean flag =
                    ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (flag) {
                doImg();
            } else {
                // Request code 200 is the value onRequestPermissionsResult matches on before it
                // resumes the save.
                ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    private void doImg() {
        boolean isSave;
        //适配Android 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and above the save goes through saveImageToGallery2, which takes no
            // file name; older versions build a time-stamped name such as ss_12345.jpg.
            isSave = FileUtils.saveImageToGallery2(this, mPosterBitmap);
        } else {
            String fileName = "ss_" + System.currentTimeMillis() + ".jpg";
            isSave = FileUtils.saveImageToGallery(this, mPosterBitmap, fileName);
        }
        // confirmLoad(false) runs whether the save succeeded or failed, before the result toast.
        if (postDialog != null) postDialog.confirmLoad(false);
        if (isSave) {
            showToast("图片已保存至本地");
        } else {
            showToast("保存图片失败，请稍后重试");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (200 == requestCode) {
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doImg();
            }
        }
    }

    /**
     * Draws the starting value at once, then posts mTicker, so the first tick follows without
     * waiting a full second.
     */
    private void countView(long maxSeconds) {
        mMaxSeconds = maxSeconds;
        mCountTime = maxSeconds;
        refreshCountTv();
        mOnlineHandler.post(mTicker);
    }


    /**
     * convertBoxTime splits the seconds into a string array; indices 1 and 2 go to the first two
     * views, with "00" shown as "0", and index 3 is shown as it is. At zero or below, all three
     * views show "0".
     */
    private void refreshCountTv() {
        if (mCountTime > 0) {
            StringBuilder countStr = new StringBuilder();
            String[] countTime = DateYMUtil.convertBoxTime(mCountTime);
            if (!"0".equals(countTime[0])) {
                countStr.append(countTime[0]).append(":");
            }
            if (!"00".equals(countTime[1])) {
                tvFirst.setText(countTime[1]);
            } else {
                tvFirst.setText("0");
            }
            if (!"00".equals(countTime[2])) {
                tvSecond.setText(countTime[2]);
            } else {
                tvSecond.setText("0");
            }
            tvThird.setText(countTime[3]);
        } else {
            tvFirst.setText("0");
            tvSecond.setText("0");
            tvThird.setText("0");
        }

    }

    /**
     * Each run reschedules itself for the next whole second of uptime, so ticks stay aligned even
     * if a run is late.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next full second: now 12345 gives next 12345 + 655 = 13000, and now
            // 13000 gives 14000.
            long next = now + (1000 - now % 1000);

            // At zero the view is redrawn once and no further run is posted, so the chain ends
            // there.
            if (mCountTime == 0) {
                refreshCountTv();
            } else {
                // The next run is posted before the decrement; once the activity is finishing,
                // nothing is posted and the countdown stops.
                if (!isFinishing()) {
                    if (mOnlineHandler != null) {
                        mOnlineHandler.postAtTime(mTicker, next);
                    }

                    mCountTime--;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }
        }
    };


    private void showRuleDialog() {
        InviteRuleDialog dialog = new InviteRuleDialog(this, this, mRules);
        dialog.show();
    }

    /**
     * Builds a webpage share from mBean, using its URL both as the link and as the whole-URL
     * field; the result listener does nothing with success or error.
     */
    public void doShare() {
        ShareWxItem shareWxItem = new ShareWxItem();
        shareWxItem.setShareType(0);
        shareWxItem.setImage(mBean.getImage());
        shareWxItem.setTitle(mBean.getTitle());
        shareWxItem.setContent(mBean.getDescription());
        shareWxItem.setUrl(mBean.getUrl());
        shareWxItem.setShareWholeUrl(mBean.getUrl());
        shareWxItem.setTransaction(ShareEnum.WEBPAGE);
        shareWxItem.setFrom(0);
        showShareDialog(shareWxItem, new IHttpListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    private void initRv() {
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(mLinearLayoutManager);
        // Rows are recycled, so every branch sets visibility, text and colour explicitly rather
        // than relying on the layout's defaults.
        adapter = new BaseQuickAdapter<InviteNewResp.ListDTO, BaseViewHolder>(R.layout.item_invite_log, list) {
            @Override
            protected void convert(BaseViewHolder helper, InviteNewResp.ListDTO item) {

                LinearLayout llNoData = helper.getView(R.id.ll_no_data);
                View lineTop = helper.getView(R.id.line_top);

                // The connector line above the first row is hidden so the timeline starts at the
                // top item.
                if (helper.getLayoutPosition() == 0) {
                    lineTop.setVisibility(View.INVISIBLE);
                } else {
                    lineTop.setVisibility(View.VISIBLE);
                }

                // isNoData marks the last row of the final page; that row shows the end-of-list
                // footer inside itself.
                if (item.isNoData()) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                ImageView iv = helper.getView(R.id.iv);
                TextView tv1 = helper.getView(R.id.tv_1);

                //加载头像
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), item.getUpic(), iv);
                }

                // is_bind 1 means bound and shows the coin reward, 0 means waiting for binding,
                // and any other value means another user has bound this invitee.
                if (1 == item.getIs_bind()) {
                    //已绑定，显示奖励
                    tv1.setText(Spans.builder()
                            .text("+" + item.getCoin())
                            .text("\n" + BaseApps.getInstance().getString(R.string.des_txt))
                            .build());
                    tv1.setTextColor(Color.parseColor("#2C328A"));


                    // Level 2 rows also show the parent's name, which stays empty when the parent
                    // or its name is missing.
                    if (2 == item.getLevel()) { //二级
                        String parentName = "";
                        if (item.getParent() != null) {
                            if (item.getParent().getName() != null && !TextUtils.isEmpty(item.getParent().getName())) {
                                parentName = item.getParent().getName();
                            }
                        }

                        helper.setText(R.id.tv, Spans.builder()
                                .text(item.getName())
                                .color(Color.parseColor("#222222"))
                                .size(16)
                                .text(" 二级邀请")
                                .color(Color.parseColor("#666666"))
                                .size(12)
                                .text("\n上级：" + parentName)
                                .color(Color.parseColor("#666666"))
                                .size(12)
                                .text("\n" + item.getAdd_time())
                                .color(Color.parseColor("#666666"))
                                .size(12)
                                .build());
                    } else {//一级
                        helper.setText(R.id.tv, Spans.builder()
                                .text(item.getName())
                                .color(Color.parseColor("#222222"))
                                .size(16)
                                .text(" 一级邀请")
                                .color(Color.parseColor("#666666"))
                                .size(12)
                                .text("\n" + item.getAdd_time())
                                .color(Color.parseColor("#666666"))
                                .size(12)
                                .build());
                    }
                } else if (item.getIs_bind() == 0) {
                    //待绑定
                    tv1.setText("待绑定");
                    tv1.setTextColor(Color.parseColor("#666666"));

                    helper.setText(R.id.tv, Spans.builder()
                            .text(item.getName())
                            .color(Color.parseColor("#222222"))
                            .size(16)
                            .text("\n" + item.getAdd_time())
                            .color(Color.parseColor("#666666"))
                            .size(12)
                            .build());

                } else {
                    //已被其他用户绑定
                    tv1.setText("已被其他\n用户绑定");
                    tv1.setTextColor(Color.parseColor("#666666"));

                    helper.setText(R.id.tv, Spans.builder()
                            .text(item.getName())
                            .color(Color.parseColor("#222222"))
                            .size(16)
                            .text("\n" + item.getAdd_time())
                            .color(Color.parseColor("#666666"))
                            .size(12)
                            .build());
                }
            }
        };

        rv.setAdapter(adapter);
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY lands exactly on the bottom; for example, content 3000
                // high in an 1800 viewport triggers at scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadMoreRecycleView();
                }
            }
        });
    }


    /**
     * With 5 attached children starting at position 15 out of 20 items, 5 + 15 >= 20, so the next
     * page is requested. pageNum is raised before the request, and onError lowers it again.
     */
    public void loadMoreRecycleView() {
        int visibleItemCount = mLinearLayoutManager.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (!loading && !isNoMoreData) {
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                loading = true;
                pageNum++;
                refreshData();
            }
        }
    }

    /**
     * Requests whatever page pageNum currently holds; the first call in initEvent uses page 1.
     */
    protected void refreshData() {
        initData();
    }

    private void initData() {
        if (!isFinishing()) {
            MineHttp.getInstance().doSInvite(this, pageNum, limit, new IHttpListener() {
                @Override
                public void onSuccess(String response) {
                    if (!isFinishing()) {
                        // On success, loading is cleared only while the activity is still alive.
                        loading = false;
                        InviteNewResp inviteNewResp = JSONObject.parseObject(response, InviteNewResp.class);
                        if (inviteNewResp != null) {
                            // Header fields, notices, rules and the empty state are set only from
                            // page 1, so later pages never overwrite them.
                            if (1 == pageNum) {
                                if (inviteNewResp.getInfo() != null) {
                                    mInviteCode = inviteNewResp.getInfo().getYm_code();
                                    tv.setText(inviteNewResp.getInfo().getUnit_price() + BaseApps.getInstance().getString(R.string.des_txt));
                                    mBean = inviteNewResp.getShare();
                                    if (mBean != null && !TextUtils.isEmpty(mBean.getUrl())) {
                                        // The copied link is the share content followed by the
                                        // URL, while the poster uses only the URL.
                                        mInviteUrl = mBean.getContent() + mBean.getUrl();
                                        mInviteSigleUrl = mBean.getUrl();
                                        tvFive.setText(mInviteUrl);
                                    }
                                    tvYm.setText("我的邀请码：" + mInviteCode);
                                }

                                //已获得总数
                                tvFour.setText(Spans.builder()
                                        .text("已获得 ")
                                        .color(Color.parseColor("#944D00"))
                                        .text(String.valueOf(inviteNewResp.getTotal()) + " " + BaseApps.getInstance().getString(R.string.des_txt))
                                        .color(Color.parseColor("#DF0000"))
                                        .build());

                                tvFour1.setText("一级邀请人数：" + inviteNewResp.getTotal_people_1() + "　二级邀请人数：" + inviteNewResp.getTotal_people_2());

                                //消息轮播
                                if (inviteNewResp.getNotice() != null && inviteNewResp.getNotice().size() > 0) {
                                    llIndexMsg.setVisibility(View.VISIBLE);
                                    initViewFlipper(inviteNewResp.getNotice());
                                } else {
                                    llIndexMsg.setVisibility(View.GONE);
                                }
                                //说明
                                mRules = inviteNewResp.getRules();

                                //rv
                                if (inviteNewResp.getList() != null && inviteNewResp.getList().size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    dealData(inviteNewResp.getList());
                                } else {
                                    isNoMoreData = true;
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Later pages go straight to dealData, which handles both null and
                                // empty lists.
                                dealData(inviteNewResp.getList());
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // loading is cleared even when the activity is finishing, and a later page
                    // goes back to the failed one, so a later scroll retries it.
                    loading = false;
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    if (!isFinishing()) {
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Adds one flipper view per notice, in the order given, to whatever views the flipper already
     * holds.
     */
    private void initViewFlipper(List<InviteNewResp.NoticeDTO> data) {
        for (int i = 0; i < data.size(); i++) {
            viewFipper.addView(getViewFlipperItem(data.get(i)));
        }
    }


    //    xx邀请了N位好友 已获得xx
    private View getViewFlipperItem(InviteNewResp.NoticeDTO dto) {
        View view = View.inflate(this, R.layout.item_index_msg_invite, null);
        TextView tvNotice = view.findViewById(R.id.tv);
        tvNotice.setText(Spans.builder()
                .text(dto.getName() + "邀请了")
                .color(Color.parseColor("#FFFFFF"))
                .text(String.valueOf(dto.getNum()) + "位")
                .color(Color.parseColor("#FBE386"))
                .text("好友 已获得")
                .color(Color.parseColor("#FFFFFF"))
                .text(dto.getCoin() + BaseApps.getInstance().getString(R.string.des_txt))
                .color(Color.parseColor("#FBE386"))
                .build());
        return view;
    }


    /**
     * A short page marks its last row as the end and stops paging. With limit 20 and 7 rows, row 6
     * is flagged and moved back to the same final position; a full page of 20 leaves paging open.
     * An empty page instead flags the last row already in the adapter and redraws everything, so
     * the adapter must hold at least one row by then.
     */
    private void dealData(List<InviteNewResp.ListDTO> tempList) {
        if (tempList != null && tempList.size() > 0) {
            if (tempList.size() < limit) {
                //最后一页不够limit
                InviteNewResp.ListDTO dto = tempList.get(tempList.size() - 1);
                dto.setNoData(true);
                tempList.remove(tempList.size() - 1);
                tempList.add(dto);
                isNoMoreData = true;
            }

            adapter.addData(tempList);
        } else {
            isNoMoreData = true;
            adapter.getData().get(adapter.getData().size() - 1).setNoData(true);
            adapter.notifyDataSetChanged();
        }

    }

}
