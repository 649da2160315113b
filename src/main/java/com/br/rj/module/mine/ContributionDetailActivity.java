/*
 * Shows a paged list of coin change records under a single total header row. initEvent sets the
 * title, wires load-more with pull-to-refresh off, builds the multi-type adapter, then requests
 * page 1. Both request paths copy each returned ListDTO into a type-2 ContributionDetailTempBean
 * and append it to mData. They then diff-update the adapter from oldItems, the list the adapter
 * was built on, and overwrite oldItems with the new rows. Only the first page adds the type-1
 * header. The page counter is shared: load-more raises it before asking and lowers it again on
 * error.
 */
package com.br.rj.module.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.ContributionDetailBean;
import com.br.rj.http.bean.entity.TaskLogReq;
import com.br.rj.http.bean.net.MineHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.mine.detail.ContributionDetailBinder;
import com.br.rj.module.mine.detail.ContributionDetailTempBean;
import com.br.rj.module.mine.detail.TopContributionDetailBinder;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.DiffCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ContributionDetailActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in initRv; it is refilled in place after each diff rather
     * than replaced, so the adapter keeps reading the same object.
     */
    protected Items oldItems = new Items();
    /**
     * Every row shown so far, header included, in display order; each new page is appended here
     * and a fresh Items is copied from it.
     */
    List<ContributionDetailTempBean> mData = new ArrayList<>();
    private int page = 1;
    /**
     * Page size sent with every request, and also the short-page threshold: a load-more page with
     * fewer rows than this ends loading.
     */
    int limit = 20;
    private TaskLogReq req;

    @Override
    protected void initEvent() {
        setBaseTitleContent(BaseApps.getInstance().getString(R.string.des_txt)+"明细");
        initListener();
        initRv();
        initHttp();
    }

    private void initListener() {
        // With refresh off, initHttp is the only place page and mData are reset, and it runs once
        // from initEvent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request, so after the first load the first load-more asks for
            // page 2.
            ++page;
            req = new TaskLogReq(page, limit);
            MineHttp.getInstance().doCardList(ContributionDetailActivity.this, req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    ContributionDetailBean bean = JSON.parseObject(msg, ContributionDetailBean.class);
                    List<ContributionDetailTempBean> arrayList = new ArrayList<>();
                    // A null parse only closes the load-more spinner without the no-more-data
                    // state, so the user can pull again and retry the same page.
                    if (bean == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            ContributionDetailBean.ListDTO listDTO = bean.getList().get(i);
                            ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                            // The four shown fields are copied into a new ListDTO instead of
                            // keeping the parsed object.
                            ContributionDetailBean.ListDTO temp = new ContributionDetailBean.ListDTO();
                            temp.setType(listDTO.getType());
                            temp.setMemo(listDTO.getMemo());
                            temp.setAdd_time(listDTO.getAdd_time());
                            temp.setCoin(listDTO.getCoin());
                            tempBean.setuListDTO(temp);
                            // Type 2 sends the row to ContributionDetailBinder through the class
                            // linker in initRv.
                            tempBean.setType(2);
                            arrayList.add(tempBean);
                        }
                    }
                    if (arrayList.size() > 0) {
                        mData.addAll(arrayList);
                        final Items newData = new Items(mData);
                        // oldItems must still hold the previous rows when passed to
                        // DiffCallback.create, so it is only cleared and refilled afterwards.
                        DiffCallback.create(oldItems, newData, adapter);
                        oldItems.clear();
                        oldItems.addAll(newData);
                        // Short-page test: 13 rows with limit 20 ends loading, while exactly 20
                        // leaves it open; the next call may then return nothing and reach the else
                        // branch below.
                        if (arrayList.size() < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(String msg) {
                    // The failed page is asked for again by the next load-more.
                    --page;
                    // Passing false reports the load as failed to the refresh layout.
                    refreshLayout.finishLoadMore(false);
                    showToast(msg);
                }
            });
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(ContributionDetailTempBean.class)
                .to(new TopContributionDetailBinder(), new ContributionDetailBinder())
                .withClassLinker((index, item) -> {
                    // Type 1 selects the header binder; every other value, including the default
                    // 0, selects the record binder.
                    if (1 == item.getType()) {
                        return TopContributionDetailBinder.class;
                    }
                    return ContributionDetailBinder.class;
                });
        rv.setAdapter(adapter);
    }


    private void initHttp() {
        // Puts page and the accumulated rows back to a clean first-page state before the request
        // goes out.
        page = 1;
        mData.clear();
        req = new TaskLogReq(page, limit);
        showProgressDialog("加载中");
        MineHttp.getInstance().doCardList(ContributionDetailActivity.this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                ContributionDetailBean bean = JSON.parseObject(msg, ContributionDetailBean.class);
                List<ContributionDetailTempBean> arrayList = new ArrayList<>();
                // On a null bean or list nothing is added and the list stays empty; the progress
                // dialog has already been dismissed above.
                if (bean == null || bean.getList() == null) {
                    return;
                }
                //第一页时在列表顶部插入总数条目
                if (1 == page) {
                    ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                    // The header shows the total from the response's info block, turned into a
                    // string.
                    tempBean.setIntegral(String.valueOf(bean.getInfo().getCoin()));
                    tempBean.setType(1);
                    arrayList.add(tempBean);
                }
                if (bean.getList().size() > 0) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        ContributionDetailBean.ListDTO listDTO = bean.getList().get(i);
                        ContributionDetailTempBean tempBean = new ContributionDetailTempBean();
                        ContributionDetailBean.ListDTO temp = new ContributionDetailBean.ListDTO();
                        temp.setType(listDTO.getType());
                        temp.setMemo(listDTO.getMemo());
                        temp.setAdd_time(listDTO.getAdd_time());
                        temp.setCoin(listDTO.getCoin());
                        tempBean.setuListDTO(temp);
                        tempBean.setType(2);
                        arrayList.add(tempBean);
                    }
                }
                // Unlike load-more, this path sets no load-more state, so even a short first page
                // leaves load-more enabled until a later page comes back short or empty.
                mData.addAll(arrayList);
                final Items newData = new Items(mData);
                DiffCallback.create(oldItems, newData, adapter);
                oldItems.clear();
                oldItems.addAll(newData);
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }


    @Override
    protected int getContentResId() {
        return R.layout.activity_contribution_detail;
    }
}
