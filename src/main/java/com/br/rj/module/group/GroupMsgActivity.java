/*
 * Join requests of one group, opened from group management while joining needs verification.
 * Requests are the group's members with status "0" (waiting), loaded 20 a page from
 * GroupHttp.doMemberList; the list pages on as the user scrolls to its end. Each row can be agreed
 * ("1") or refused ("2") through GroupHttp.doAgreeJoin, and a handled request leaves the list.
 */
package com.br.rj.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 入群申请
 */
public class GroupMsgActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();
    private String mGroupId;
    private int page = 1;
    private static final int LIMIT = 20;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_msg;
    }

    @Override
    protected void initEvent() {
        mGroupId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("入群申请");
        initRv();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getApplyList();
        });
        getApplyList();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);
                }
                helper.getView(R.id.ll_history).setVisibility(View.GONE);
                helper.getView(R.id.tv_agree).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_disagree).setVisibility(View.VISIBLE);
                //同意入群
                helper.getView(R.id.tv_agree).setOnClickListener(v -> doAgreeHttp(item, "1"));
                //拒绝入群
                helper.getView(R.id.tv_disagree).setOnClickListener(v -> doAgreeHttp(item, "2"));
            }
        };
        rv.setAdapter(adapter);
    }

    private void getApplyList() {
        GroupHttp.getInstance().doMemberList(this, mGroupId, "0", String.valueOf(page), "", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                List<GroupDetailInfoResp.UListBean> got = resp == null || resp.getU_list() == null ? new ArrayList<>() : resp.getU_list();
                adapter.addData(got);
                if (got.size() >= LIMIT) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showEmpty();
            }

            @Override
            public void onError(String msg) {
                refreshLayout.finishLoadMore(false);
                showToast(msg);
            }
        });
    }

    /**
     * @param type "1" agrees, "2" refuses.
     */
    private void doAgreeHttp(GroupDetailInfoResp.UListBean item, String type) {
        GroupHttp.getInstance().doAgreeJoin(this, mGroupId, item.getId(), type, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast("1".equals(type) ? "已同意" : "已拒绝");
                int position = mList.indexOf(item);
                if (position >= 0) {
                    adapter.remove(position);
                }
                showEmpty();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void showEmpty() {
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
