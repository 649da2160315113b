/*
 * Lists pending friend requests page by page and lets the user accept or decline each one. Loading
 * starts in onResume, which empties the backing list and resets to page 1. It also starts from the
 * scroll listener, which advances pageNum once the last row comes into view. Both paths go through
 * refreshData, which builds a fresh request and hands off to initData, and initData appends each
 * response page to the adapter. Accepting or declining sends the row's mid with a type code and,
 * on success, removes the matching rows from the adapter, while pageNum, loading and recycleView
 * come from RefreshLayoutFragment.
 */
package com.br.rj.module.addressboxnew.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.AddressAddFriendResp;
import com.br.rj.http.bean.entity.ChatListReq;
import com.br.rj.http.bean.entity.YmCodeReq;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.refreshlayout.RefreshLayoutFragment;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends RefreshLayoutFragment {

    /**
     * Built in initRv over mList, so the adapter and this field share the same backing list.
     */
    private BaseQuickAdapter<AddressAddFriendResp.ListDTO, BaseViewHolder> adapter;
    /**
     * Kept as a field because loadMoreRecycleView reads its child count and positions.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced with a new object on every refreshData call rather than mutated.
     */
    private ChatListReq req = new ChatListReq();
    private List<AddressAddFriendResp.ListDTO> mList = new ArrayList<>();

    public static AddFriendFragment newInstance() {
        return new AddFriendFragment();
    }


    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the rows already shown and requests page 1 again, instead of
        // appending new pages to what was loaded before.
        mList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }

    private void initRv() {

        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        // Each row shows the applicant's name and avatar and wires both buttons to doAddFriendHttp
        // for that row's item.
        adapter = new BaseQuickAdapter<AddressAddFriendResp.ListDTO, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, AddressAddFriendResp.ListDTO item) {


                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                // The avatar is only requested when upic is non-empty; otherwise no image call is
                // made for this row.
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayRoundImage(item.getUpic(), iv, 4);

                }

                helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //同意好友申请添加
                        doAddFriendHttp(item, 1);


                    }
                });

                // The same item_add_friend layout is used by AgreeHistoryFragment, which hides
                // this button; in this list it is always shown.
                helper.getView(R.id.tv_disagree).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //不同意好友申请
                        doAddFriendHttp(item, 2);


                    }
                });


            }
        };

        recycleView.setAdapter(adapter);

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so upward movement never
                // triggers a page load.
                if (dy > 0) {
                    loadMoreRecycleView();
                }
            }
        });

    }


    public void loadMoreRecycleView() {

        int visibleItemCount = mLinearLayoutManager.getChildCount();

        int totalItemCount = mLinearLayoutManager.getItemCount();

        int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Loads when the first visible position plus the number of attached rows reaches the item
        // count, e.g. 8 rows attached from position 12 with 20 items gives 20 >= 20, so page 2 is
        // requested; loading is set first so further scroll events skip this until it is cleared.
        if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {

            loading = true;
            pageNum++;
            refreshData();
        }


    }


    private void doAddFriendHttp(AddressAddFriendResp.ListDTO item, int type) {

        // Both mid and type are sent as strings; type is 1 from the accept button and 2 from the
        // decline button.
        YmCodeReq ymCodeReq = new YmCodeReq(String.valueOf(item.getMid()), String.valueOf(type));
        ChatHttp.getInstance().doAddFriend(getActivity(), ymCodeReq, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                if (1 == type) {
                    showToast(getActivity(), msg);

                } else {

                    showToast(getActivity(), msg);

                }


                // Every row whose mid equals the handled request's mid is removed through the
                // adapter, so its data and the displayed list change together.
                List<AddressAddFriendResp.ListDTO> data = adapter.getData();
                if (data != null && data.size() > 0) {

                    for (int i = 0; i < data.size(); i++) {

                        if (data.get(i).getMid() == item.getMid()) {

                            adapter.remove(i);
                            i--;

                        }


                    }


                }

            }

            @Override
            public void onError(String msg) {

                showToast(getActivity(), msg);
            }


        });


    }


    @Override
    protected void refreshData() {

        // A new request per call keeps no fields from a previous page.
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        // The same page size of 20 is given to the inherited setLimit as is sent in the request.
        setLimit(20);
        initData();
    }

    private void initData() {

        ChatHttp.getInstance().doNewFriendList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                AddressAddFriendResp resp = JSONObject.parseObject(msg, AddressAddFriendResp.class);

                // Rows are appended, not replaced; a fresh list depends on onResume having cleared
                // mList first, and the page's row count goes to loadMsgDataSuccess with the
                // empty-list text.
                adapter.addData(resp.getList());
                loadMsgDataSuccess(resp.getList().size(), "没有新的好友申请");

            }

            @Override
            public void onError(String msg) {
                // On failure the server message is shown and loadDataFail runs; pageNum keeps the
                // value it was advanced to.
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });

    }


}
