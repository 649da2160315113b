/*
 * Shows, page by page, the friend requests that have already been accepted, as read-only rows. It
 * follows the same cycle as the pending-request list: onResume clears the backing list and reloads
 * page 1, downward scrolling past the last row advances pageNum, and each response page is
 * appended to the adapter. Every request asks the friend-history endpoint for type "1". Rows reuse
 * the pending-request layout with the action buttons hidden and a fixed added marker shown.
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
import com.br.rj.http.bean.entity.FriendHistoryResp;
import com.br.rj.http.bean.entity.FriendListReq;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.refreshlayout.RefreshLayoutFragment;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgreeHistoryFragment extends RefreshLayoutFragment {

    private BaseQuickAdapter<FriendHistoryResp.UListDTO, BaseViewHolder> adapter;
    /**
     * Kept as a field because loadMoreRecycleView reads its child count and positions.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private FriendListReq req = new FriendListReq();
    private List<FriendHistoryResp.UListDTO> mList = new ArrayList<>();

    public static AgreeHistoryFragment newInstance() {
        return new AgreeHistoryFragment();
    }
    @Override
    protected void initEvent() {
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and resetting to page 1 on each resume keeps earlier pages from being appended
        // a second time after returning to the fragment.
        mList.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }

    private void initRv() {

        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<FriendHistoryResp.UListDTO, BaseViewHolder>(R.layout.item_add_friend, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FriendHistoryResp.UListDTO item) {


                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);

                }
                // Every row here is already added, so agree and decline are hidden and the history
                // area shows a fixed icon and label instead.
                helper.getView(R.id.ll_history).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_disagree).setVisibility(View.GONE);
                helper.getView(R.id.tv_agree).setVisibility(View.GONE);
                ImageView imageView= helper.getView(R.id.iv_history);
                imageView.setImageResource(R.mipmap.already_add);
                helper.setText(R.id.tv_history,"已添加");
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
                // Only downward scrolling checks for the end of the list.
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

        // Same end-of-list test as the pending list: 5 rows attached from position 15 with 20
        // items gives 20 >= 20, so the next page is requested; loading is set first so repeated
        // scroll events skip this meanwhile.
        if (!loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {

            loading = true;
            pageNum++;
            refreshData();
        }


    }

    @Override
    protected void refreshData() {

        req = new FriendListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        // The history type is the same "1" for every page.
        req.setType("1");
        setLimit(20);
        initData();
    }

    private void initData() {

        ChatHttp.getInstance().doFriendHistory(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                FriendHistoryResp resp = JSONObject.parseObject(msg, FriendHistoryResp.class);

                // The rows are read from u_list, and that page's size goes to loadMsgDataSuccess
                // along with the empty-list text.
                adapter.addData(resp.getU_list());
                loadMsgDataSuccess(resp.getU_list().size(), "没有已同意的好友申请");

            }

            @Override
            public void onError(String msg) {
                // On failure the server message is shown and the inherited failure handling runs;
                // pageNum is not rolled back.
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });

    }



}
