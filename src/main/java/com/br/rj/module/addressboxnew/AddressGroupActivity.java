/*
 * The address book screen opened from the mine tab: three tabs over one content area. "群聊" shows
 * the user's groups (AddressGroupFragment, with a search box that filters them by name), "新的朋友"
 * the friend requests waiting for an answer (AddFriendFragment), and "已添加" the requests already
 * agreed to (AgreeHistoryFragment). Each fragment is created the first time its tab is chosen and
 * then only shown or hidden, so it keeps its rows; a hidden tab is paused and resumed when shown
 * again, and the two request lists reload themselves on every resume. The group list loads again
 * when a group is created, quit or renamed (event 8).
 */
package com.br.rj.module.addressboxnew;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.br.rj.R;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.addressboxnew.fragment.AddFriendFragment;
import com.br.rj.module.addressboxnew.fragment.AddressGroupFragment;
import com.br.rj.module.addressboxnew.fragment.AgreeHistoryFragment;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.RxBus;

import io.reactivex.disposables.Disposable;

/**
 * 我的群聊、好友申请
 */
public class AddressGroupActivity extends BaseActivity {

    /**
     * List type sent for the group list: all groups the user is in.
     */
    private static final String GROUP_TYPE = "0";

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_history)
    TextView tvHistory;

    private AddressGroupFragment groupFragment;
    private AddFriendFragment friendFragment;
    private AgreeHistoryFragment historyFragment;
    private Fragment mCurrent;
    private Disposable mRefresh;

    @Override
    protected int getContentResId() {
        return R.layout.activity_address_group;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("我的群聊");
        tvGroup.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fragment whose list exists can be searched.
                if (groupFragment != null && groupFragment.getView() != null) {
                    groupFragment.refreshSearchData(GROUP_TYPE, etSearch.getText().toString().trim());
                }
            }
        });
        showTab(0);
        // A group was created, quit or renamed (event 8): the group list loads again.
        mRefresh = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class).subscribe(bean -> {
            if (8 == bean.getType() && groupFragment != null && groupFragment.getView() != null) {
                groupFragment.refreshSearchData(GROUP_TYPE, etSearch.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRefresh != null) {
            mRefresh.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_group) {
            showTab(0);
        } else if (id == R.id.tv_friend) {
            showTab(1);
        } else if (id == R.id.tv_history) {
            showTab(2);
        }
    }

    /**
     * 0 groups, 1 friend requests, 2 agreed requests.
     */
    private void showTab(int tab) {
        Fragment target;
        if (tab == 0) {
            if (groupFragment == null) {
                groupFragment = AddressGroupFragment.newInstance(GROUP_TYPE);
            }
            target = groupFragment;
        } else if (tab == 1) {
            if (friendFragment == null) {
                friendFragment = AddFriendFragment.newInstance();
            }
            target = friendFragment;
        } else {
            if (historyFragment == null) {
                historyFragment = AgreeHistoryFragment.newInstance();
            }
            target = historyFragment;
        }
        llSearch.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        setTabText(tvGroup, tab == 0);
        setTabText(tvFriend, tab == 1);
        setTabText(tvHistory, tab == 2);
        if (target == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
            transaction.setMaxLifecycle(mCurrent, Lifecycle.State.STARTED);
        }
        if (target.isAdded()) {
            transaction.show(target);
            transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED);
        } else {
            transaction.add(R.id.fl_content, target);
        }
        transaction.commitAllowingStateLoss();
        mCurrent = target;
    }

    private void setTabText(TextView tv, boolean selected) {
        tv.setTextColor(Color.parseColor(selected ? "#E43037" : "#666666"));
        tv.getPaint().setFakeBoldText(selected);
        tv.invalidate();
    }
}
