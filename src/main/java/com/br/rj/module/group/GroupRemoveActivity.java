/*
 * Lists the members of one group that the current user may remove, lets the user tick them, and
 * sends the ticked ids to a removal dialog from the title bar's right button. Rows come from three
 * loaders that share one request object: getGroupMembers fills mList, the search box fills
 * searchList, and load-more appends to whichever list the adapter holds. Picks live in chooseList,
 * which outlasts list swaps and reloads, and the adapter marks rows as picked by matching ids
 * against it. After a removal the dialog's callback clears the picks and reloads the first page.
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
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupAllMemberReq;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.group.listener.INotifyHomepageListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GroupRemoveActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Built over mList, but setNewData later rebinds it to searchList or back to mList, so addData
     * and notifications act on whichever list was set last.
     */
    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;
    /**
     * Starts at 1. Load-more increments it (and takes it back when that page fails), and it is
     * reset to 1 by a search, a resume and a removal, so each starts from the first page.
     */
    private int page = 1;
    /**
     * Page size sent as a string with every request.
     */
    private String limit = "20";
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();
    /**
     * One request shared by all loaders; getGroupMembers never sets the keyword, so it sends
     * whatever keyword a search or load-more last put on it.
     */
    private GroupAllMemberReq req;
    private String mGroupId;
    /**
     * Read from the intent extra; canPick treats only the exact string "1" as leader, so null or
     * any other value takes the non-leader rule.
     */
    private String isLeader;
    /**
     * Picked members; cleared only after a removal, so picks made before a search or reload still
     * count.
     */
    private List<GroupDetailInfoResp.UListBean> chooseList = new ArrayList<>();
    private List<GroupDetailInfoResp.UListBean> searchList = new ArrayList<>();

    /**
     * adapter and req are built here, and doResume and the listeners use both, so this must run
     * before either.
     */
    @Override
    protected void initEvent() {
        initTitleBg();
        initRv();
        initListener();
        req = new GroupAllMemberReq();
        isLeader = getIntent().getStringExtra("isLeader");
        mGroupId = getIntent().getStringExtra("groupId");
    }

    private void initTitleBg() {
        // The right button starts grey because nothing is picked yet.
        setBaseRightCompleteGreyText();
        setBaseTitleContent("移除群员");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
    }

    /**
     * Each resume loads the first page again in place of the rows loaded before.
     */
    @Override
    public void doResume() {
        mList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        // Turns load-more back on after an earlier short page switched it off.
        refreshLayout.setNoMoreData(false);
        getGroupMembers();
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(false);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit sends a request for the first page, and paging starts over. An empty box
            // sends an empty keyword, which returns the unfiltered list.
            @Override
            public void afterTextChanged(Editable s) {
                String key = etSearch.getText().toString();
                // This empties the screen only while the adapter holds searchList; if it holds
                // mList those rows stay until the response arrives.
                searchList.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(key)) {
                    req.setKeyword(key);
                } else {
                    req.setKeyword("");
                }
                page = 1;
                refreshLayout.setNoMoreData(false);
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                GroupHttp.getInstance().doMember(GroupRemoveActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                        if (groupDetailInfoResp != null) {
                            // A page whose members are all dropped by canPick still takes this
                            // branch and shows an empty list, not the no-result panel.
                            if (groupDetailInfoResp.getU_list() != null && groupDetailInfoResp.getU_list().size() > 0) {
                                searchList.clear();
                                refreshLayout.setVisibility(View.VISIBLE);
                                llNoResult.setVisibility(View.GONE);
                                List<GroupDetailInfoResp.UListBean> beanList = new ArrayList<>();
                                for (GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                                    // Search results keep the members getGroupMembers keeps.
                                    if (canPick(bean)) {
                                        beanList.add(bean);
                                    }
                                }
                                searchList.addAll(beanList);
                                // From here load-more appends to searchList, since that is the
                                // adapter's list now.
                                adapter.setNewData(searchList);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                llNoResult.setVisibility(View.VISIBLE);
                                // The panel echoes the typed keyword.
                                tvContent.setText(key);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the request asks for the next page; onError lowers
                // it again.
                page++;
                mGroupId = getIntent().getStringExtra("groupId");
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                // The keyword is read from the box again, so load-more continues the search that
                // is on screen.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    req.setKeyword(etSearch.getText().toString());
                } else {
                    req.setKeyword("");
                }
                GroupHttp.getInstance().doMember(GroupRemoveActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                        if (groupDetailInfoResp != null) {
                            // The page is appended with the members getGroupMembers keeps. The
                            // threshold of 20 below mirrors limit.
                            List<GroupDetailInfoResp.UListBean> beanList = new ArrayList<>();
                            if (groupDetailInfoResp.getU_list() != null) {
                                for (GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                                    if (canPick(bean)) {
                                        beanList.add(bean);
                                    }
                                }
                            }
                            adapter.addData(beanList);
                            // A full page means more members may follow
                            if (groupDetailInfoResp.getU_list() != null && groupDetailInfoResp.getU_list().size() >= 20) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The page was not loaded: the next load-more asks for it again.
                        page--;
                        refreshLayout.finishLoadMore(false);
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_remove_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                ImageView iv = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv,4);
                }
                helper.setText(R.id.tv, item.getName());
                // Rows rebuilt from a new response are fresh objects, so a pick is found by id;
                // this only ever sets the flag to true, and clearing it is left to the click
                // handler.
                if (chooseList.size() > 0) {
                    for (GroupDetailInfoResp.UListBean bean : chooseList) {
                        if (bean.getId().equals(item.getId())) {
                            item.setChoose(true);
                        }
                    }
                }
                ImageView ivChoose = helper.getView(R.id.iv_choose);
                if (item.isChoose()) {
                    ivChoose.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                }
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (item.isChoose()) {
                        item.setChoose(false);
                        // The pick may be another object for this member (from before a search or
                        // reload), so it is found by id.
                        for (int i = chooseList.size() - 1; i >= 0; i--) {
                            if (chooseList.get(i).getId().equals(item.getId())) {
                                chooseList.remove(i);
                            }
                        }
                    } else {
                        item.setChoose(true);
                        chooseList.add(item);
                    }
                    // Rebinds just this row so its tick icon follows the new flag.
                    notifyItemChanged(helper.getLayoutPosition());
                    // The label carries the pick count, so three picks give a label ending in
                    // "(3)"; with none the button turns grey again.
                    if (chooseList.size() > 0) {
                        setBaseRightCompleteText("删除(" + String.valueOf(chooseList.size()) + ")");
                    } else {
                        setBaseRightCompleteGreyText();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Appends the current page's members that canPick lets through to mList.
     */
    private void getGroupMembers() {
        req.setPage(String.valueOf(page));
        req.setLimit(limit);
        req.setId(mGroupId);
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp groupDetailInfoResp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                // A null response or list leaves mList and the screen unchanged.
                if (groupDetailInfoResp != null && groupDetailInfoResp.getU_list() != null) {
                    for (GroupDetailInfoResp.UListBean bean : groupDetailInfoResp.getU_list()) {
                        if (canPick(bean)) {
                            mList.add(bean);
                        }
                    }
                    // Shown again after a search had shown searchList in its place.
                    adapter.setNewData(mList);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Whether the member is listed (by getGroupMembers, its load-more and its search): for a leader
     * anyone but himself, else only members whose is_manager is 0.
     */
    private boolean canPick(GroupDetailInfoResp.UListBean bean) {
        // The leader's own id comes from the value stored under "ID"; for example, with "1" as
        // isLeader and a stored ID of 7, only the member with id 7 is hidden, while a non-leader
        // sees only members whose is_manager is 0.
        return "1".equals(isLeader) ? !SPUtils.get(BaseApps.getInstance(), "ID").equals(bean.getId()) : bean.getIs_manager() == 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_remove_group_member;
    }

    @Override
    protected boolean showBaseRightComplete() {
        // Makes the base title bar show the right button, which onRightClick handles.
        return true;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // With nothing picked the click does nothing.
        if (chooseList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (GroupDetailInfoResp.UListBean bean : chooseList) {
                builder.append(bean.getId());
                builder.append(",");
            }
            // Drops the trailing comma: picks with ids 5 and 9 build "5,9," and send "5,9".
            // chooseList is not empty here, so the builder holds at least one character.
            String ids = builder.substring(0, builder.length() - 1);
            // The dialog gets the joined ids and the group id; its notifyData callback rebuilds
            // the list from the first page.
            GroupRemoveDialog dialog = new GroupRemoveDialog(this, this, ids, mGroupId, new INotifyHomepageListener() {
                @Override
                public void notifyData() {
                    // mList is emptied without notifying the adapter; getGroupMembers' setNewData
                    // refreshes the screen when its response arrives.
                    mList.clear();
                    page = 1;
                    // Clearing the box also fires afterTextChanged, which sends an unfiltered
                    // request and turns paging on again. page is already back to 1 by then.
                    etSearch.setText("");
                    // The picks are dropped so removed members are not sent again.
                    chooseList.clear();
                    setBaseRightCompleteGreyText();
                    getGroupMembers();
                }

                @Override
                public void doTransfer() {

                }
            });
            dialog.show();
        }
    }
}
