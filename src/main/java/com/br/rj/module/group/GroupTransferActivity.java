/*
 * Lets the group leader hand the group over to another member. Members load page by page (20 a
 * page) from GroupHttp.doMember and can be filtered by the search box; managers (is_manager 1,
 * the leader among them) are left out. Tapping a member asks for confirmation and then sends the
 * transfer; success returns RESULT_OK and closes the screen.
 */
package com.br.rj.module.group;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.GroupAllMemberReq;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让群主
 */
public class GroupTransferActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.rv)
    RecyclerView rv;

    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Page size; a shorter page ends paging.
     */
    private static final int LIMIT = 20;
    private String mGroupId;

    @Override
    protected int getContentResId() {
        return R.layout.activity_remove_group_member;
    }

    @Override
    protected void initEvent() {
        mGroupId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("转让群主");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
        initRv();
        initListener();
        getMembers(true);
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_remove_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                ImageView iv = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);
                }
                helper.setText(R.id.tv, item.getName());
                // One member is picked by tapping the row, so no tick mark is shown.
                helper.getView(R.id.iv_choose).setVisibility(View.GONE);
                helper.getView(R.id.ll).setOnClickListener(v -> confirmTransfer(item));
            }
        };
        rv.setAdapter(adapter);
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getMembers(false);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new keyword starts again from the first page.
                page = 1;
                getMembers(true);
            }
        });
    }

    /**
     * @param replace true for the first page of a keyword, which replaces the rows shown.
     */
    private void getMembers(boolean replace) {
        final String key = etSearch.getText().toString();
        GroupAllMemberReq req = new GroupAllMemberReq();
        req.setId(mGroupId);
        req.setPage(String.valueOf(page));
        req.setLimit(String.valueOf(LIMIT));
        req.setKeyword(key);
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                if (resp == null) {
                    return;
                }
                List<GroupDetailInfoResp.UListBean> got = resp.getU_list() == null ? new ArrayList<>() : resp.getU_list();
                List<GroupDetailInfoResp.UListBean> beanList = new ArrayList<>();
                for (GroupDetailInfoResp.UListBean bean : got) {
                    if (bean.getIs_manager() == 0) {
                        beanList.add(bean);
                    }
                }
                if (replace) {
                    mList.clear();
                    mList.addAll(beanList);
                    adapter.notifyDataSetChanged();
                    boolean empty = mList.isEmpty() && !TextUtils.isEmpty(key);
                    refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                    llNoResult.setVisibility(empty ? View.VISIBLE : View.GONE);
                    tvContent.setText(key);
                    refreshLayout.setNoMoreData(false);
                } else {
                    adapter.addData(beanList);
                }
                if (got.size() >= LIMIT) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(String msg) {
                refreshLayout.finishLoadMore(false);
                showToast(msg);
            }
        });
    }

    private void confirmTransfer(GroupDetailInfoResp.UListBean item) {
        CommonDialogUtil.getInstance().show(this, "确定将群主转让给" + item.getName() + "？", "取消", "确定", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupHttp.getInstance().doTransfer(GroupTransferActivity.this, mGroupId, item.getId(), new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        showToast("转让成功");
                        JumpActivityUtil.goResult(GroupTransferActivity.this);
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
