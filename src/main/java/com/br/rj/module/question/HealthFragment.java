/*
 * Shows a paged, vertically scrolling list of DoctorResp entries, each row with an avatar, a name,
 * an introduction in two colours and a horizontal strip of tags. Each resume empties the list and
 * requests page 1, and each downward scroll near the end raises the page number and requests the
 * next page, whose rows are appended. The inherited pageNum, loading and limit fields carry the
 * paging state between the scroll listener, refreshData and the request callbacks. A loading
 * dialog appears only while page 1 loads, and tapping a row opens a DoctorDialog for that entry.
 */
package com.br.rj.module.question;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.DoctorDialog;
import com.br.rj.http.bean.entity.ChatListReq;
import com.br.rj.http.bean.entity.DoctorResp;
import com.br.rj.http.bean.net.QuestionHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.refreshlayout.RefreshLayoutFragment;
import com.br.rj.util.Display;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loading.dialog.IOSLoadingDialog;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends RefreshLayoutFragment {

    /**
     * Kept as a field because loadMoreRecycleView reads the child count, item count and first
     * visible position from it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private ChatListReq req = new ChatListReq();
    private IOSLoadingDialog progressDialog;
    /**
     * Handed to the adapter as its data, and onResume clears it directly before notifying the
     * adapter.
     */
    private List<DoctorResp.ListDTO> mList = new ArrayList<>();
    private BaseQuickAdapter<DoctorResp.ListDTO, BaseViewHolder> adapter;

    @Override
    protected void initEvent() {
        initRv();
    }

    public static HealthFragment newInstance() {
        return new HealthFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        mList.clear();
        // The notify makes the RecyclerView drop the old rows before onSuccess appends page 1
        // again; without it the view would still show rows that mList no longer holds.
        adapter.notifyDataSetChanged();
        pageNum = 1;
        refreshData();
    }

    private void initRv() {
        // 初始化
        mLinearLayoutManager = new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLinearLayoutManager);
        adapter = new BaseQuickAdapter<DoctorResp.ListDTO, BaseViewHolder>(R.layout.item_doctor, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final DoctorResp.ListDTO item) {
                LinearLayout view = helper. getView(R.id.ll);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Both branches set topMargin because holders are recycled: a holder that once
                // showed row 0 would otherwise keep the 93dp gap when it is reused further down.
                if (helper.getLayoutPosition() == 0) {
                    // 仅第一个item设置顶部高度
                    layoutParams.topMargin = Display.dip2px(BaseApps.getInstance(), 93);
                } else {
                    // 其他使用默认
                    layoutParams.topMargin = 0;
                }
                // 统一设置底部间隔
                layoutParams.bottomMargin = Display.dip2px(BaseApps.getInstance(), 12);
                view.setLayoutParams(layoutParams);
                helper.setText(R.id.tv, item.getName());
                ImageView imageView = helper.getView(R.id.iv);
                TextView textView = helper.getView(R.id.tv_2);
                RecyclerView tagRecyclerView = helper.getView(R.id.rv);
                // Each bind gives the tag list a new horizontal layout manager and adapter, so a
                // recycled row shows only this item's tags.
                initTagRv(tagRecyclerView, item.getTags_list());
                // The avatar is only requested when the URL is non-empty; otherwise the row shows
                // the default picture, not a recycled row's avatar.
                if (item.getUpic() != null && !TextUtils.isEmpty(item.getUpic())) {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), item.getUpic(), imageView);
                } else {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), R.mipmap.pic_mr, imageView);
                }
                Spans builder = Spans.builder();
                // The fixed label and the item's description are given separate colours.
                builder.text("养生师介绍：")
                        .color(Color.parseColor("#922405"))
                        .text(item.getDescription())
                        .color(Color.parseColor("#686868"));
                textView.setText(builder.build());
                // The listener is set again on every bind so that a recycled row opens the dialog
                // for the item it now shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShowDialog(item);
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
                // Only downward scrolls with dy > 0 can start paging, so upward scrolls and
                // zero-delta callbacks never load a page.
                if (dy > 0) {
                    loadMoreRecycleView();
                }

            }
        });



    }

    private void doShowDialog(DoctorResp.ListDTO item) {
        // The dialog receives the whole entry serialized to a JSON string.
        new DoctorDialog(getActivity(), getActivity(), JSONObject.toJSONString(item)).show();
    }

    private void initTagRv(RecyclerView rvTag,  List<String> tags_list) {
        rvTag.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<String, BaseViewHolder> tagAdapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_doctor_1, tags_list) {
                    @Override
                    protected void convert(BaseViewHolder helper, final String item) {
                        helper.setText(R.id.tv,item);
                    }
                };
        rvTag.setAdapter(tagAdapter);
    }

    /**
     * 加载更多
     *
     */
    public void loadMoreRecycleView() {
        int childCount = mLinearLayoutManager.getChildCount();
        int itemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // The next page loads once the last loaded row is on screen: with 20 rows, 6 children and
        // a first visible position of 14, 6 + 14 = 20 >= 20 requests page 2. The loading flag
        // stops later scroll events from asking again while that request is still open.
        if (!loading && (childCount + firstVisibleItemPosition) >= itemCount) {
            loading = true;
            pageNum++;
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        req = new ChatListReq();
        req.setPage(String.valueOf(pageNum));
        req.setLimit("20");
        // Sets the inherited limit to 20, the page size that doDoctorList receives in initData.
        setLimit(20);

        initData();
    }

    // 加载列表数据
    private void initData() {
        // Only the first page shows the blocking dialog, so pages fetched while scrolling load
        // without one.
        if (1 == pageNum) {
            showProgressDialog("加载中");
        }
        QuestionHttp.getInstance().doDoctorList(getActivity(), pageNum, limit, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (1 == pageNum) {
                    dismissProgressDialog();
                }
                DoctorResp info = JSONObject.parseObject(msg, DoctorResp.class);
                // addData appends the new rows to the ones already shown, and for page 1 the list
                // was emptied in onResume.
                adapter.addData(info.getList());
                // Passes the number of rows received, together with the message for an empty
                // result, to the inherited handler.
                loadMsgDataSuccess(info.getList().size(), "没有数据");
            }

            @Override
            public void onError(String msg) {
                if (1 == pageNum) {
                    dismissProgressDialog();
                }
                showToast(getActivity(), msg);
                // The next scroll asks for the failed page again.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadDataFail();
            }
        });
    }


    // 显示弹框
    public void showProgressDialog(String msg) {
        try {
            // An existing dialog is dismissed and dropped first, so each call shows a new dialog
            // carrying the new hint message.
            if (!getActivity().isFinishing() && progressDialog != null) {
                closeProgressDialog();
                progressDialog = null;
            }

            if (!getActivity().isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(true);
                progressDialog.setHintMsg(msg);
            }
            if (getFragmentManager() != null) {
                progressDialog.show(getActivity().getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception exception) {
            // Failures while showing the dialog are only printed, so the data request in initData
            // still goes ahead.
            exception.printStackTrace();
        }
    }


    /**
     * 关闭弹框
     */
    public void closeProgressDialog() {
        try {
            // Dismisses the dialog but keeps the reference, unlike dismissProgressDialog, which
            // also clears it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 隐藏弹框
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The reference is cleared even if no dialog was set, so the next showProgressDialog
            // builds a new one.
            progressDialog = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
