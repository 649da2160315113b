/*
 * Lists a group's members so the user can pick some and clear their chat history, loading pages of
 * members from GroupHttp.doMember into a selectable RecyclerView. The list is first filled
 * indirectly: onResume empties the search box, which fires the text watcher and requests the
 * current page with an empty keyword. Search and load-more therefore share the request object req
 * and the page counter. Picks build up in chooseList across searches and are re-applied when rows
 * are bound, and the title-bar button shows their count; pressing it joins the picked ids and
 * opens GroupClearDialog, which closes this screen once the server confirms.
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
import com.br.rj.http.bean.entity.GroupAllMemberReq;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.group.listener.INotifyHomepageListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 清除聊天记录
 */
public class GroupClearActivity extends BaseActivity {

    /**
     * Hidden when a search returns no members, so that llNoResult can take its place.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Shown in place of the list when a search returns nothing; tvContent then echoes the text
     * that was searched for.
     */
    @BindView(R.id.ll_no_result)
    LinearLayout llNoResult;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Bound to mList at first; a successful search swaps its data to searchList through
     * setNewData, and later load-more pages are appended to whichever list it holds at that point.
     */
    private BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder> adapter;
    //翻页相关变量
    private int page = 1;
    /**
     * Page size is kept as a string because the request setters take strings; the load-more check
     * compares against the literal 20, so the two must change together.
     */
    private String limit = "20";
    private List<GroupDetailInfoResp.UListBean> mList = new ArrayList<>();
    /**
     * Members ticked by the user; it is kept across searches, turned back into tick marks in
     * convert, and its size drives the title button text.
     */
    private List<GroupDetailInfoResp.UListBean> chooseList = new ArrayList<>();
    /**
     * Reused buffer for search results; it is cleared before each request and again before
     * refilling, so it only ever holds the latest non-empty response.
     */
    private List<GroupDetailInfoResp.UListBean> searchList = new ArrayList<>();
    private String mGroupId;
    /**
     * Single request object reused by every member query; each caller overwrites page, limit, id
     * and keyword before sending.
     */
    private GroupAllMemberReq req;

    @Override
    protected int getContentResId() {
        return R.layout.activity_remove_group_member;
    }

    @Override
    protected void initEvent() {

        initTitleBg();
        initRv();
        initListener();


        // The text watcher and the load-more listener read req and mGroupId only when they fire,
        // so both must be set before the search box first changes.
        req = new GroupAllMemberReq();
        //获取群id
        mGroupId = getIntent().getStringExtra("groupId");
    }

    private void initTitleBg() {
        //右侧按钮
        setBaseRightCompleteGreyText("清除");
        setBaseTitleContent("清除聊天记录");
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box fires afterTextChanged, which sends the member request with an empty
        // keyword; this is how the list is filled each time the screen resumes, and it also
        // discards any earlier search text.
        etSearch.setText("");
    }

    private void initListener() {
        //关闭下拉刷新
        refreshLayout.setEnableRefresh(false);
        //搜索人员
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a new request; an empty box sends keyword "" explicitly
                // so that the shared req does not keep the previous keyword.
                final String input = etSearch.getText().toString();
                searchList.clear();
                adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(input)){
                    req.setKeyword(input);
                }else {
                    req.setKeyword("");
                }
                // A new search starts again from the first page, with paging on again.
                page = 1;
                refreshLayout.setNoMoreData(false);
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                GroupHttp.getInstance().doMember(GroupClearActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                        // A null parse result leaves the screen unchanged; a non-empty list
                        // replaces the rows, while an empty or missing list swaps the list for the
                        // no-result view showing the typed text.
                        if (resp != null) {
                            if (resp.getU_list()!=null && resp.getU_list().size() > 0) {
                                searchList.clear();
                                refreshLayout.setVisibility(View.VISIBLE);
                                llNoResult.setVisibility(View.GONE);
                                searchList.addAll(resp.getU_list());
                                adapter.setNewData(searchList);
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                llNoResult.setVisibility(View.VISIBLE);
                                tvContent.setText(input);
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
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //翻页
                page++;
                mGroupId = getIntent().getStringExtra("groupId");
                req.setPage(String.valueOf(page));
                req.setLimit(limit);
                req.setId(mGroupId);
                if (!TextUtils.isEmpty(etSearch.getText().toString())){
                    req.setKeyword(etSearch.getText().toString());
                }else {
                    req.setKeyword("");
                }
                GroupHttp.getInstance().doMember(GroupClearActivity.this, req, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                        if (resp != null) {
                            // Appends the new page to the adapter's current data, which after a
                            // search is searchList.
                            adapter.addData(resp.getU_list());
                            // A full page of 20 rows, matching limit, means more may follow; a
                            // short page of, say, 7 rows ends paging and turns off further
                            // load-more.
                            if (resp.getU_list() != null && resp.getU_list().size() >= 20) {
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
        //初始化recycler
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Rows bind from mList; the selection flag lives on each bean and is mirrored in
        // chooseList, so it survives a search that brings in fresh bean objects.
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.UListBean, BaseViewHolder>(R.layout.item_remove_group_member, mList) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.UListBean item) {
                ImageView img = helper.getView(R.id.iv);
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), img, 4);
                }
                helper.setText(R.id.tv, item.getName());
                //如果回到列表里面还有之前的选择，则表示为选中状态
                if (chooseList.size() > 0) {
                    for (GroupDetailInfoResp.UListBean bean : chooseList) {
                        // Matches by id rather than by object, because search and paging return
                        // new bean instances for members that were already picked.
                        if (bean.getId().equals(item.getId())) {
                            item.setChoose(true);
                        }
                    }
                }
                ImageView chooseImg = helper.getView(R.id.iv_choose);
                if (item.isChoose()) {
                    chooseImg.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    chooseImg.setImageResource(R.mipmap.ic_member_unchose);
                }
                //点击
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (item.isChoose()) {
                        item.setChoose(false);
                        // The pick may be another object for this member (from before a search),
                        // so it is found by id.
                        for (int i = chooseList.size() - 1; i >= 0; i--) {
                            if (chooseList.get(i).getId().equals(item.getId())) {
                                chooseList.remove(i);
                            }
                        }
                    } else {
                        item.setChoose(true);
                        chooseList.add(item);
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                    if (chooseList.size() > 0) {
                        setBaseRightCompleteText("清除(" + String.valueOf(chooseList.size()) + ")");
                    } else {
                        setBaseRightCompleteGreyText();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Fetches the current page and appends every returned member to mList, then redraws the whole
     * list; unlike the search path it neither replaces the adapter's data nor checks for an empty
     * result.
     */
    private void getGroupMembers() {
        req.setPage(String.valueOf(page));
        req.setLimit(limit);
        req.setId(mGroupId);
        GroupHttp.getInstance().doMember(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                if (resp != null) {
                    for (GroupDetailInfoResp.UListBean bean : resp.getU_list()) {
                        mList.add(bean);
                    }
                    //通知更新rv
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    @Override
    protected void onRightClick() {
        super.onRightClick();
        //清除
        if (chooseList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins ids with commas: ids 5 and 9 give "5,9,", and the following substring strips
            // the trailing comma to "5,9". The size check above guarantees at least one id, so
            // there is always a comma to strip.
            for (GroupDetailInfoResp.UListBean bean : chooseList) {
                builder.append(bean.getId());
                builder.append(",");
            }
            //移除ids
            String removeId = builder.substring(0, builder.length() - 1);
            // The dialog sends the clear request itself; its notifyData callback closes this
            // screen after success, and doTransfer does nothing here.
            GroupClearDialog groupClearDialog=new GroupClearDialog(this, GroupClearActivity.this, removeId, mGroupId, new INotifyHomepageListener() {
                @Override
                public void notifyData() {
                    finish();
                }

                @Override
                public void doTransfer() {

                }
            });
            groupClearDialog.show();
        }
    }

    /**
     * Returning true keeps the right-hand complete button in the title bar, and onRightClick
     * handles its taps.
     */
    @Override
    protected boolean showBaseRightComplete() {
        return true;
    }



}
