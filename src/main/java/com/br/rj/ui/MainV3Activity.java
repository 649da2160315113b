package com.br.rj.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.ad.preload.TTPreLoadActivity;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.CommonVDialog;
import com.br.rj.http.bean.entity.CommonBean;
import com.br.rj.http.bean.net.TaskHttp;
import com.br.rj.http.bean.net.V3CommonHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.question.DoctorFragment;
import com.br.rj.module.question.QFirstFragment;
import com.br.rj.module.question.QFourFragment;
import com.br.rj.module.question.QSecondFragment;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部四个标签，依次为首页（QFirstFragment）、任务（QSecondFragment）、养生（DoctorFragment）、
 * 我的（QFourFragment），标签序号从 1 开始。标签页用 show/hide 切换，第一次选中时才创建。进入时拉取进入弹窗，
 * 每次从后台回来时按服务端的在线时长状态开始计时，计时每走一秒刷新任务页的在线时长。
 */
public class MainV3Activity extends TTPreLoadActivity {

    public static final int TAB_HOME = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_HEALTH = 3;
    public static final int TAB_MINE = 4;

    /**
     * 进入弹窗上报时带的来源。
     */
    private static final String DIALOG_FROM_MAIN = "1";

    @BindView(R.id.ll_tab_first)
    LinearLayout llTabFirst;
    @BindView(R.id.ll_tab_second)
    LinearLayout llTabSecond;
    @BindView(R.id.ll_tab_third)
    LinearLayout llTabThird;
    @BindView(R.id.ll_tab_four)
    LinearLayout llTabFour;
    @BindView(R.id.iv_tab_first)
    ImageView ivTabFirst;
    @BindView(R.id.iv_tab_second)
    ImageView ivTabSecond;
    @BindView(R.id.iv_tab_third)
    ImageView ivTabThird;
    @BindView(R.id.iv_tab_four)
    ImageView ivTabFour;
    @BindView(R.id.tv_tab_first)
    TextView tvTabFirst;
    @BindView(R.id.tv_tab_second)
    TextView tvTabSecond;
    @BindView(R.id.tv_tab_third)
    TextView tvTabThird;
    @BindView(R.id.tv_tab_four)
    TextView tvTabFour;

    private int mCurrentTab;
    /**
     * 在线计时需要（重新）开始：进入时，以及应用从后台回来时。
     */
    private boolean mNeedOnline = true;
    private final List<CommonBean> mDialogList = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 退出登录、注销或回到启动页时发出的关闭广播，主界面随之关闭。
     */
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    };
    private boolean isCloseRegistered;

    @Override
    protected int getContentResId() {
        return R.layout.activity_main_v3;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        BaseApps.addMain(this);
        initCloseReceiver();
        initListener();
        initRxBus();
        refreshTabView(TAB_HOME);
        doPreLoadAd();
        doDialogInfo();
    }

    private void initCloseReceiver() {
        IntentFilter filter = new IntentFilter("com.br.rjactivity.close.all");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mCloseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mCloseReceiver, filter);
        }
        isCloseRegistered = true;
    }

    private void initListener() {
        llTabFirst.setOnClickListener(this);
        llTabSecond.setOnClickListener(this);
        llTabThird.setOnClickListener(this);
        llTabFour.setOnClickListener(this);
    }

    /**
     * 在线计时每走一秒（事件 15），任务页刷新在线时长的显示。
     */
    private void initRxBus() {
        compositeDisposable.add(RxBus.getInstance().toObservable(HeadlinesRefreshBean.class).subscribe(bean -> {
            if (15 == bean.getType()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabTag(TAB_TASK));
                if (fragment instanceof QSecondFragment && fragment.isAdded()) {
                    ((QSecondFragment) fragment).refreshOnline();
                }
            }
        }, throwable -> lg.e(TAG, "initRxBus " + throwable)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_tab_first:
                refreshTabView(TAB_HOME);
                break;
            case R.id.ll_tab_second:
                refreshTabView(TAB_TASK);
                break;
            case R.id.ll_tab_third:
                refreshTabView(TAB_HEALTH);
                break;
            case R.id.ll_tab_four:
                refreshTabView(TAB_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * 切换到第 index 个标签（1 首页，2 任务，3 养生，4 我的），其他值不处理。选中的标签页在第一次选中时创建，
     * 其余已创建的标签页隐藏。
     */
    public void refreshTabView(int index) {
        if (index < TAB_HOME || index > TAB_MINE || isFinishing()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = TAB_HOME; i <= TAB_MINE; i++) {
            Fragment fragment = manager.findFragmentByTag(tabTag(i));
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_content, createTabFragment(i), tabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
        refreshTabBar();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_TASK:
                return QSecondFragment.newInstance();
            case TAB_HEALTH:
                return new DoctorFragment();
            case TAB_MINE:
                return QFourFragment.newInstance();
            case TAB_HOME:
            default:
                return QFirstFragment.newInstance();
        }
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private void refreshTabBar() {
        setTabLook(ivTabFirst, tvTabFirst, TAB_HOME == mCurrentTab, R.mipmap.ic_tab_first_s, R.mipmap.ic_tab_first_n);
        setTabLook(ivTabSecond, tvTabSecond, TAB_TASK == mCurrentTab, R.mipmap.ic_tab_second_s, R.mipmap.ic_tab_second_n);
        setTabLook(ivTabThird, tvTabThird, TAB_HEALTH == mCurrentTab, R.mipmap.ic_tab_third_s, R.mipmap.ic_tab_third_n);
        setTabLook(ivTabFour, tvTabFour, TAB_MINE == mCurrentTab, R.mipmap.ic_tab_four_s, R.mipmap.ic_tab_four_n);
    }

    private void setTabLook(ImageView iv, TextView tv, boolean isSelect, int selectRes, int normalRes) {
        iv.setImageResource(isSelect ? selectRes : normalRes);
        tv.setTextColor(Color.parseColor(isSelect ? "#E51C20" : "#999999"));
    }

    @Override
    public void doResume() {
        super.doResume();
        if (mNeedOnline) {
            mNeedOnline = false;
            initOnline();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 应用进了后台时，BaseApps 的在线计时会上报后停下，回来时要重新开始。
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND")) {
            mNeedOnline = true;
        }
    }

    /**
     * 取服务端的在线时长状态：second 为还要计的秒数，online 为已在线的秒数，交给 BaseApps 开始计时。
     */
    private void initOnline() {
        if (isFinishing()) {
            return;
        }
        TaskHttp.getInstance().doOnlineStatus(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (isFinishing() || TextUtils.isEmpty(msg)) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(msg);
                if (jsonObject != null) {
                    BaseApps.getInstance().startActShareOnline(jsonObject.getIntValue("second"), jsonObject.getIntValue("online"));
                }
            }

            @Override
            public void onError(String msg) {
                lg.d(TAG, "initOnline onError " + msg);
            }
        });
    }

    /**
     * 进入弹窗：服务端给出的弹窗依次显示，前一个关掉后显示下一个。
     */
    private void doDialogInfo() {
        V3CommonHttp.getInstance().doV3DialogInfo(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (isFinishing() || TextUtils.isEmpty(msg)) {
                    return;
                }
                // 数据不是弹窗列表时不显示
                List<CommonBean> list;
                try {
                    list = JSON.parseArray(msg, CommonBean.class);
                } catch (Exception e) {
                    lg.d(TAG, "doDialogInfo " + msg);
                    return;
                }
                if (list != null && list.size() > 0) {
                    mDialogList.clear();
                    mDialogList.addAll(list);
                    showNextDialog();
                }
            }

            @Override
            public void onError(String msg) {
                lg.d(TAG, "doDialogInfo onError " + msg);
            }
        });
    }

    private void showNextDialog() {
        if (isFinishing() || mDialogList.isEmpty()) {
            return;
        }
        CommonBean bean = mDialogList.remove(0);
        CommonVDialog dialog = new CommonVDialog(this, this, bean, DIALOG_FROM_MAIN);
        dialog.setOnDismissListener(d -> showNextDialog());
        dialog.show();
        // 记下这个进入弹窗已经弹过
        V3CommonHttp.getInstance().doV3Dialog(this, String.valueOf(bean.getId()), "0", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialogList.clear();
        compositeDisposable.clear();
        if (isCloseRegistered) {
            unregisterReceiver(mCloseReceiver);
            isCloseRegistered = false;
        }
    }
}
