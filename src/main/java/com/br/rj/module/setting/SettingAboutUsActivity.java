/*
 * Shows the About Us screen: the app logo, the version text and a two-row list whose rows open the
 * user agreement (id 1) or the privacy policy (id 2) through BaseConstants.jumpAgreeDeal.
 * initEvent builds the list adapter first, then wires the listeners, then fills the data, and
 * finally hides the quit row. Tapping the logo feeds doClickNum, which shares lastClickTime and
 * the breakthrough counter with isFastClickEachOneSec. After enough quick taps in a row it stores
 * a HAND_UPDATE flag and calls doUpdateInfo(false).
 */
package com.br.rj.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.bean.net.LoginHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.setting.entity.AboutShowBean;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.VersionUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;

    @BindView(R.id.rv)
    RecyclerView rv;
    private BaseQuickAdapter<AboutShowBean, BaseViewHolder> adapter;
    private List<AboutShowBean> mItemList = new ArrayList<>();

    /**
     * BREAK_THROUGH_TIMES is the value the counter resets to, and breakthrough counts down on each
     * quick tap. lastClickTime starts at 0, so the first tap on a new screen is never counted as
     * quick.
     */
    Integer BREAK_THROUGH_TIMES = 3;
    int breakthrough = BREAK_THROUGH_TIMES;
    long lastClickTime;

    @Override
    protected void initEvent() {
        setBaseTitleContent("关于我们");


        // initRv must run before initData, because initData calls adapter.setNewData and the
        // adapter is only created in initRv.
        initRv();
        initListener();
        initData();
        // The row is hidden after its listener is attached, so the click handler stays set but the
        // row cannot be tapped on this screen.
        llQuit.setVisibility(View.GONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_about_us;
    }

    /**
     * Returns true when less than 1000 ms passed since the previous call. lastClickTime is updated
     * on both branches, so each tap is measured against the tap just before it, not against the
     * first tap of a series.
     */
    public boolean isFastClickEachOneSec() {
        long mNow = System.currentTimeMillis();
        long mDiff = mNow - lastClickTime;
        if (mDiff < 1000) {
            lastClickTime = mNow;
            return true;
        } else {
            lastClickTime = mNow;
            return false;
        }
    }

    // Rapid repeated taps on the logo trigger a manual update check
    private void doClickNum() {
        // Trace with the counter at 3: the first tap is slow and resets it to 3. A second quick
        // tap makes it 2, and 2 < 2 is false. A third quick tap makes it 1, which triggers the
        // check. A fourth makes it 0 and triggers it again. After that this guard returns for the
        // rest of the activity's life, so a screen instance runs at most two checks.
        if (breakthrough <= 0) return;
        if (isFastClickEachOneSec()) {
            --breakthrough;
            if (breakthrough < (BREAK_THROUGH_TIMES - 1)) {
                SPUtils.putBoolean(BaseApps.getInstance(), "HAND_UPDATE", true);
                doUpdateInfo(false);
            }
        } else {
            // A gap of 1000 ms or more restarts the count, so the quick taps must follow one
            // another without a pause.
            breakthrough = BREAK_THROUGH_TIMES;
        }
    }

    private void initData() {
        GlideUtils glideUtils = new GlideUtils();
        glideUtils.displayRoundImage(getResources().getDrawable(R.mipmap.logo_jjt_large), ivUpdate, 5);
        tvVersion.setText(VersionUtil.getVersion(this) + "版本");


        // The ids 1 and 2 are the values the row click later passes to jumpAgreeDeal.
        AboutShowBean userDealBean = new AboutShowBean();
        userDealBean.setName("用户协议");
        userDealBean.setId(1);
        AboutShowBean privacyBean = new AboutShowBean();
        privacyBean.setName("隐私政策");
        privacyBean.setId(2);
        List<AboutShowBean> list = new ArrayList<>();
        list.add(userDealBean);
        list.add(privacyBean);
        adapter.setNewData(list);
    }

    private void initListener() {
        llQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActivityUtil.startActivityFinish(SettingAboutUsActivity.this, LoginActivity.class);
            }
        });

        // Each logo click goes through the tap counter rather than starting a check directly.
        ivUpdate.setOnClickListener(v->doClickNum());
    }

    private void doLogout() {
        if (isFinishing()) {
            return;
        }
        LoginHttp.getInstance().doLogout(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                BaseConstants.getDomainFail();
                JumpActivityUtil.startActivityFinish(SettingAboutUsActivity.this, LoginActivity.class);

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApps.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter starts on mItemList, which is never filled. initData replaces the adapter's
        // data with setNewData.
        adapter = new BaseQuickAdapter<AboutShowBean, BaseViewHolder>(R.layout.item_setting_about_us, mItemList) {
            @Override
            protected void convert(BaseViewHolder helper, final AboutShowBean item) {
                helper.setText(R.id.tv, item.getName());
                ImageView ivIcon = helper.getView(R.id.iv);
                View lineView = helper.getView(R.id.view_line);
                // Only the last row loses its divider. With two rows, position 1 equals size 2
                // minus 1 and its divider is hidden, while position 0 keeps its divider.
                if (adapter.getData().size() - 1 == helper.getLayoutPosition()) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
                // The listener is set again on every bind, so the captured item always matches the
                // row currently shown after views are recycled.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseConstants.jumpAgreeDeal(SettingAboutUsActivity.this, item.getId());

                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    private void doJumpUrl(AboutShowBean item) {
        if (TextUtils.isEmpty(item.getUrl()))return;
        if (1 == item.getType()){
            switch (item.getUrl()){
                case "LoginActivity"://登录
                    if (!isFinishing())
                        JumpActivityUtil.startActivityNoFinish(this, LoginActivity.class);
                    break;
                case "updateActivity":
                    break;
                default:
                    break;
            }
        }else if (2 == item.getType()){
            if (!isFinishing())
            JumpActivityUtil.startActivityNoFinishExtra(this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(new H5Bean(item.getUrl(),item.getName())));
        }
    }
}
