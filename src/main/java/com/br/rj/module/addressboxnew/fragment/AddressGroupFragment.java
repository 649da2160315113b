/*
 * Shows the user's group chats as a list and opens a group chat when a row is tapped, but only if
 * shared preferences mark the user as verified. The list type is passed as a fragment argument by
 * newInstance and read in onCreate. initEvent builds the RecyclerView and makes the first request,
 * and refreshSearchData can later replace the whole list with results for a given type and
 * keyword. A tap goes through jumpConfirmSidActivity, which either opens ChatActivity with the
 * group details serialized as JSON or shows one of two verification prompts. Pulling the list up
 * loads the next page; every list response marks load-more as finished, and a short one as the
 * last page.
 */
package com.br.rj.module.addressboxnew.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.ATipsDialog;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.ChatListReq;
import com.br.rj.http.bean.entity.ChatListResp;
import com.br.rj.http.bean.entity.item.ChatItem;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.refreshlayout.RefreshLayoutFragment;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressGroupFragment extends RefreshLayoutFragment {
    /**
     * Backed by mList, so adapter data and the field are the same list.
     */
    private BaseQuickAdapter<ChatItem, BaseViewHolder> adapter;
    private ChatListReq req = new ChatListReq();
    private List<ChatItem> mList = new ArrayList<>();
    private String mYmCode ="";
    /**
     * Sent as the request's type field; filled from the "type" argument in onCreate.
     */
    private String mType ="";

    /**
     * The type goes through a Bundle so it is restored when Android re-creates the fragment, which
     * a constructor argument would not be.
     */
    public static AddressGroupFragment newInstance(String type) {
        AddressGroupFragment fragment =new AddressGroupFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null here only when the fragment was created through newInstance.
        mType = this.getArguments().getString("type");
    }

    @Override
    protected void initEvent() {
        initRv();
        // Unlike the friend-request lists, the first load happens once in initEvent, not on every
        // resume.
        refreshData();
    }

    private void initRv() {
        recycleView.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<ChatItem, BaseViewHolder>(R.layout.item_address_group, mList) {
            @Override
            protected void convert(BaseViewHolder helper,  final ChatItem item) {


                helper.setText(R.id.tv, item.getGroup_name());
                ImageView iv = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), iv, 4);

                }

                if (helper.getLayoutPosition()==adapter.getData().size()){

                    helper.getView(R.id.view_gone).setVisibility(View.VISIBLE);

                }else {

                    helper.getView(R.id.view_gone).setVisibility(View.GONE);
                }

                // An is_auth of 1 shows the verified badge; any other value hides it, which also
                // resets the badge on a recycled row.
                if (1==item.getIs_auth()){

                    helper.getView(R.id.iv_auth).setVisibility(View.VISIBLE);

                }else {

                    helper.getView(R.id.iv_auth).setVisibility(View.GONE);
                }

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        jumpConfirmSidActivity(item);
                    }
                });

            }
        };
        recycleView.setAdapter(adapter);
        // Pulling the list up loads the next page of the last request, keeping its type and
        // keywords.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            pageNum++;
            req.setPage(String.valueOf(pageNum));
            initData();
        });
    }



    private void doContinueJumpChat(ChatItem item) {

        // Carries the group id and name, plus sid as toid, bid and avatar; it reaches ChatActivity
        // as a JSON string under the "chatDetailReq" extra, so the receiver must parse the same
        // class.
        ChatDetailListReq chatDetailReq = new ChatDetailListReq("1002", String.valueOf(item.getGroup_id()), item.getGroup_name());
        chatDetailReq.setToid(item.getSid());
        chatDetailReq.setGroup_bid(item.getBid());
        chatDetailReq.setGroup_img(item.getAvatar());
        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(chatDetailReq));
    }


    //判断是否实名认证，已认证则进入群聊
    private void jumpConfirmSidActivity(ChatItem item) {

        // The flag comes from shared preferences under IS_AUTH, so it reflects whatever value was
        // last stored there.
        boolean isReal = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
        //已认证进入聊天
        if (isReal) {

            doContinueJumpChat(item);

        } else {
            // The prompt is only shown while the host activity is alive, because a dialog needs a
            // live window.
            if (getActivity() != null && !getActivity().isFinishing()) {

                doShowATips();
            }

        }
    }


    private void doShowATips() {

        // A missing or empty A_TIPS value selects the generic confirm dialog; any stored value
        // selects ATipsDialog instead.
        String aTips = SPUtils.get(BaseApps.getInstance(), "A_TIPS");
        if (aTips == null || TextUtils.isEmpty(aTips)) {

            CommonDialogUtil.getInstance().show(getActivity(), "您尚未实名认证，无法参与聊天。", "取消",
                    "去实名", new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {

                            // Checked again because the dialog button can be pressed after the
                            // host activity has begun finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {

                                JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);

                            }

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });

        } else {
            ATipsDialog aTipsDialog = new ATipsDialog(getActivity(), getActivity(),1);
            // Touching outside does not dismiss this dialog, so it must be closed through its own
            // controls.
            aTipsDialog.setCanceledOnTouchOutside(false);
            aTipsDialog.show();
        }


    }


    @Override
    protected void refreshData() {

        // pageNum is sent; a response shorter than the page size ends the paging (see initData).
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        req.setType(mType);
        setLimit(20);
        initData();
    }

    private void initData() {

        ChatHttp.getInstance().doAddressGroupList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                ChatListResp resp = JSONObject.parseObject(msg, ChatListResp.class);

                // Rows are appended to what is already shown; refreshSearchData is the path that
                // replaces them.
                adapter.addData(resp.getList());
                loadMsgDataSuccess(resp.getList().size(), BaseApps.getInstance().getString(R.string.group_list_no_data));
                if (resp.getList().size() < limit) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(String msg) {

                // The page was not loaded: the next pull asks for it again.
                pageNum--;
                mRefreshLayout.finishLoadMore(false);
                showToast(getActivity(), msg);
                loadDataFail();
            }
        });

    }



    /**
     * Starts over at page 1 and replaces the adapter data with the results; the type argument is
     * used only for this request and leaves mType unchanged, so a later refreshData goes back to
     * mType with no keywords.
     */
    public void refreshSearchData(String type,String searchContent){
        req = new ChatListReq();
        pageNum = 1;
        mRefreshLayout.setNoMoreData(false);
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        req.setType(type);
        // A null or empty search term is sent as an empty keywords string rather than leaving the
        // field unset.
        if (!TextUtils.isEmpty(searchContent)) {
            req.setKeywords(searchContent);
        }else {
            req.setKeywords("");
        }
        setLimit(20);

        ChatHttp.getInstance().doAddressGroupList(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                ChatListResp resp = JSONObject.parseObject(msg, ChatListResp.class);
                // setNewData swaps in the result list in place of the rows shown before.
                adapter.setNewData(resp.getList());
                adapter.notifyDataSetChanged();
                // The empty-list text here is a fixed string, while initData uses the
                // group_list_no_data resource.
                loadMsgDataSuccess(resp.getList().size(), "暂无群聊");
                if (resp.getList().size() < limit) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(String msg) {

                showToast(getActivity(), msg);
                loadDataFail();
            }
        });


    }

}
