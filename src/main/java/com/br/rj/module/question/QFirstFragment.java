/*
 * Builds a home feed screen: a header from the index request, then paged goods items, a "no auth"
 * placeholder or a "no data" placeholder, all shown by one multi-type adapter in a RecyclerView
 * wrapped in a pull-to-refresh layout. The usual path is initData or onResume → getIndexInfo →
 * doShowAuth → getIndexList → showMAdapter, and page 2 onwards is appended by either the refresh
 * layout's load-more or the adapter's preload callback. indexBeanList, page and mBid are shared by
 * all these callbacks. Stored flags IS_AUTH, IS_REFRESH_INDEX, CHECK_MODE and A_TIPS steer which
 * branch runs.
 */
package com.br.rj.module.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.ATipsDialog;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.HomeBeanResp;
import com.br.rj.http.bean.entity.HomeListResp;
import com.br.rj.http.bean.net.HomeHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.question.entity.IndexBean;
import com.br.rj.module.question.index.INotifyIndexListener;
import com.br.rj.module.question.index.IndexMultiItemAdapter;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.ui.BaseFragment;
import com.br.rj.util.base.lg;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.Tools;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class QFirstFragment extends BaseFragment {
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    /**
     * Display order: index 0 is the HEAD item once getIndexInfo succeeds, then goods items, or a
     * single NO_AUTH or NO_DATA entry.
     */
    List<IndexBean> indexBeanList = new ArrayList<>();
    IndexMultiItemAdapter multiItemAdapter;
    /**
     * Number of the last list page requested, starting at 1. Load-more raises it before the
     * request and lowers it again if the request fails.
     */
    private int page;
    int limit = 20;
    /**
     * Running sum of the vertical scroll deltas, kept at 0 or above. It decides whether the
     * back-to-top button is visible.
     */
    private int mScrollY = 0;
    private int scrollState = 0;
    /**
     * Adapter item count captured only when the scroll state changes, so it can lag behind inserts
     * until the next drag or fling.
     */
    private int itemCount;
    /**
     * The preload fires this many items before the last one. With itemCount 30, it fires at
     * position max(30 - 1 - 4, 0) = 25.
     */
    private final int preloadItemCount = 4;
    /**
     * Category id last reported by the adapter's notifyGood. The server receives it as mBid + 1,
     * so the default 0 is sent as 1.
     */
    private int mBid = 0;
    /**
     * clearData keeps the first topNum + 1 items. Nothing here changes it from 0, so only the
     * header survives.
     */
    private int topNum=0;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_float)
    LinearLayout llFloat;

    private static QFirstFragment instance;

    public QFirstFragment() {
    }

    /**
     * A static field holds the fragment, so every call returns the same object until it is
     * destroyed with its main screen.
     */
    public static QFirstFragment newInstance() {
        if (instance == null) {
            instance = new QFirstFragment();
        }
        return instance;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_q_first;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Context context) {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(),false);
        }
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        rv.setItemViewCacheSize(20);
        rv.setDrawingCacheEnabled(true);
        rv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Stays hidden until a request callback makes it visible; both the success and the error
        // paths do so.
        refreshLayout.setVisibility(View.GONE);
        page = 1;
        lg.d("addGetIndexList indexBeanList initData= ");
        getIndexInfo();
        initRefresh();
        initListener();
        // The invite button appears only when the CHECK_MODE flag is false or unset.
        if (!SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
            ivInvite.setVisibility(View.VISIBLE);
        } else {
            ivInvite.setVisibility(View.GONE);
        }
        initFloatHeight();
    }

    private void initFloatHeight() {
        // Puts the floating layout's top edge at the screen height scaled by 0.6, as computed by
        // Tools.MultiRoundUp.
        int mFloat = Tools.MultiRoundUp(DisplayUtils.getScreenHeight(BaseApps.getInstance()), .6f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llFloat.getLayoutParams();
        layoutParams.topMargin = mFloat;
        llFloat.setLayoutParams(layoutParams);
    }

    /**
     * Reports the stored IS_AUTH flag to the listener synchronously, with an empty string. When
     * not authenticated, onError runs first and then the prompt dialog is shown, but only if the
     * activity is still alive.
     */
    private void doShowAuth(IHttpListener listener) {
        boolean isAuth = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
        if (isAuth) {
            listener.onSuccess("");
        } else {
            listener.onError("");
            if (getActivity() != null && !getActivity().isFinishing()) {
                doShowATips();
            }
        }
    }

    private void doShowATips() {
        // A non-empty stored A_TIPS value selects the custom tips dialog; otherwise a generic
        // confirm dialog is used, whose confirm button opens the manual authentication screen and
        // whose cancel button does nothing.
        String authJson = SPUtils.get(BaseApps.getInstance(), "A_TIPS");
        if (authJson != null && !TextUtils.isEmpty(authJson)) {
            ATipsDialog dialog = new ATipsDialog(getActivity(), getActivity(), 2);
            // The tips dialog can't be dismissed by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            CommonDialogUtil.getInstance().show(getActivity(), "您尚未实名认证，实名后查看。", "取消", "去实名", new IHttpListener() {
                @Override
                public void onSuccess(String str) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        JumpActivityUtil.startActivityNoFinish(getActivity(), AuthManualActivity.class);
                    }
                }

                @Override
                public void onError(String errMsg) {

                }
            });
        }
    }




    /**
     * When the fragment is shown again, an empty list triggers a full reload. Otherwise only the
     * auth check runs, so an unauthenticated user sees the prompt again; its callbacks are left
     * empty on purpose.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                StatusBarUtils.darkMode(getActivity(),false);
                lg.d("addGetIndexList  indexBeanList= " + indexBeanList.size());
                if (indexBeanList.size() == 0) {
                    page = 1;
                    getIndexInfo();
                } else {
                    doShowAuth(new IHttpListener() {
                        @Override
                        public void onSuccess(String object) {

                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
                }
            }
        }
    }

    private void initListener() {
        if (getActivity() != null) {
            StatusBarUtils.darkMode(getActivity(),false);
        }
        // Clicks go to this fragment's onClick, which dispatches on the view id.
        ivGoTop.setOnClickListener(this);
        ivInvite.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        // Loads the invite drawable as an animated GIF.
        Glide.with(BaseApps.getInstance()).asGif().load(R.drawable.ic_invite).into(ivInvite);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up. For example, 1200 px down then 300 px up gives
                // 900, which hides the button again.
                mScrollY = mScrollY + dy;
                if (mScrollY < 0) {
                    mScrollY = 0;
                }
                if (mScrollY > 1000) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Recorded so the adapter's loadMore callback can tell an active scroll from an
                // idle list.
                scrollState = newState;
                if (recyclerView.getAdapter() != null) {
                    itemCount = recyclerView.getAdapter().getItemCount();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Two independent reload checks. The first one: if the user is now authenticated but a NO_AUTH
     * placeholder is still listed, rebuild from page 1. The second one: if IS_REFRESH_INDEX is set
     * (for example by pull-to-refresh), rebuild and clear the flag. Both can fire in the same
     * call, each starting its own getIndexInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            // Reopens load-more, which an earlier short page may have closed.
            refreshLayout.setNoMoreData(false);
        }
        boolean isAuth = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
        if (isAuth) {
            if (indexBeanList.size() > 0) {
                int position = -1;
                for (int i = 0; i < indexBeanList.size(); i++) {
                    // Finds the first NO_AUTH placeholder. Its presence is the only sign that the
                    // list was built before authentication.
                    if (IndexBean.NO_AUTH == indexBeanList.get(i).getType()) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    page = 1;
                    indexBeanList.clear();
                    if (multiItemAdapter != null) {
                        multiItemAdapter.notifyDataSetChanged();
                    }
                    page = 1;
                    getIndexInfo();
                }
            }
        }

        boolean isRefresh = SPUtils.getBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX");
        if (isRefresh) {
            indexBeanList.clear();
            if (multiItemAdapter != null) {
                multiItemAdapter.notifyDataSetChanged();
            }
            lg.d("addGetIndexList indexBeanList onResume= ");
            page = 1;
            getIndexInfo();
            // Cleared right away; getIndexList clears it again when its request ends.
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", false);
        }
    }


    private void initRefresh() {
        // Pull-to-refresh sets the flag and calls onResume directly, so it reuses the rebuild path
        // there instead of a separate one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", true);
                onResume();
            }
        });

        // Refresh-layout load-more. It appends the next page of the current category, and only for
        // authenticated users; otherwise it just closes the loading state.
        refreshLayout.setOnLoadMoreListener(refresh -> {
            boolean isAuth = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
            if (isAuth) {
                page += 1;
                // Same category id as getIndexList, so pages stay within the category chosen last.
                HomeHttp.getInstance().doList(getActivity(), mBid + 1, page, limit, new IHttpListener() {
                    @Override
                    public void onSuccess(String object) {
                        HomeListResp mResp = JSON.parseObject(object, HomeListResp.class);

                        for (HomeListResp.ListDTO dto : mResp.getList()) {
                            IndexBean bean = new IndexBean(IndexBean.GOODS);
                            bean.setGoods(dto);
                            bean.setType(IndexBean.GOODS);
                            indexBeanList.add(bean);
                        }

                        if (mResp.getList().size() > 0) {
                            // A page shorter than limit is taken as the last one. With limit 20, a
                            // page of 13 items closes load-more.
                            if (mResp.getList().size() < limit) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            if (multiItemAdapter != null) {
                                // The inserted range starts at the old size. For example, with 21
                                // items (header plus 20) and 20 new ones, the size becomes 41 and
                                // the range is positions 21 to 40.
                                multiItemAdapter.notifyItemRangeInserted(indexBeanList.size() - mResp.getList().size(), mResp.getList().size());
                            }
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        if (getActivity() != null) {
                            showToast(getActivity(), errMsg);
                        }
                        // The next load-more asks for the failed page again.
                        page -= 1;
                        refreshLayout.finishLoadMore(false);
                    }
                });
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        });
    }

    /**
     * Fetches the header data. Does nothing if the activity is gone or finishing. On success, the
     * header is added and then the auth check decides between loading goods and adding the NO_AUTH
     * placeholder. On failure, a toast is shown, the refresh is marked failed, the list is left as
     * it was, and no adapter is created.
     */
    private void getIndexInfo() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        HomeHttp.getInstance().doIndex(getActivity(), new IHttpListener() {
            @Override
            public void onSuccess(String object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Starts from an empty list, so a repeated call replaces the header instead of
                // stacking a second one.
                indexBeanList.clear();
                HomeBeanResp mResp = JSON.parseObject(object, HomeBeanResp.class);
                IndexBean bean = new IndexBean(IndexBean.HEAD);
                bean.setBeanResp(mResp);
                bean.setType(IndexBean.HEAD);
                indexBeanList.add(bean);

                doShowAuth(new IHttpListener() {
                    @Override
                    public void onSuccess(String object) {
                        getIndexList();
                    }

                    @Override
                    public void onError(String errMsg) {
                        lg.d("addGetIndexList indexBeanList onError= ");
                        // Unauthenticated users get the header plus one placeholder, and load-more
                        // is closed, so no goods pages are requested.
                        IndexBean noAuthBean = new IndexBean(IndexBean.NO_AUTH);
                        noAuthBean.setType(IndexBean.NO_AUTH);
                        indexBeanList.add(noAuthBean);
                        refreshLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        showMAdapter();
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                if (getActivity() != null) {
                    showToast(getActivity(), errMsg);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Builds the adapter on the first call and attaches it to the RecyclerView. Later calls only
     * do a full data-set refresh.
     */
    private void showMAdapter() {
        lg.d("addGetIndexList indexBeanList bean= " + (multiItemAdapter == null));
        if (multiItemAdapter == null) {
            multiItemAdapter = new IndexMultiItemAdapter(indexBeanList, getActivity(), new INotifyIndexListener() {
                @Override
                public void notifyGood(int bid) {
                    boolean isAuth = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
                    if (isAuth) {
                        mBid = bid;
                        getIndexList();
                    } else {
                        doShowAuth(new IHttpListener() {
                            @Override
                            public void onSuccess(String object) {

                            }

                            @Override
                            public void onError(String errMsg) {

                            }
                        });
                    }
                }

                @Override
                public void loadMore(int position) {
                    boolean isAuth = SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH");
                    if (isAuth) {
                        // Fires only when the bound position equals exactly itemCount - 1 -
                        // preloadItemCount and the list is not idle. With itemCount 41, that is
                        // position 36.
                        if (position == Math.max(itemCount - 1 - preloadItemCount, 0) && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                            lg.d("IndexBean.GOODS1 loadMore= ");
                            loadMoreData();
                        }
                    }
                }
            });
            rv.setAdapter(multiItemAdapter);
        } else {
            if (multiItemAdapter != null) {
                multiItemAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Restarts paging. It trims the list back to the header, reopens load-more (a short page of
     * the previous category closed it), then loads page 1. IS_REFRESH_INDEX is reset whether the
     * request succeeds or fails.
     */
    private void getIndexList() {
        page = 1;
        clearData();
        refreshLayout.setNoMoreData(false);
        lg.d("addGetIndexList getIndexList indexBeanList = " + indexBeanList.size());
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Requests the first page of category mBid + 1 with limit items.
        HomeHttp.getInstance().doList(getActivity(), mBid + 1, page, limit, new IHttpListener() {
            @Override
            public void onSuccess(String object) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Shown and finished before the data arrives in the adapter, so the first
                // successful load reveals the list.
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                HomeListResp mResp = JSON.parseObject(object, HomeListResp.class);

                for (HomeListResp.ListDTO entity : mResp.getList()) {
                    IndexBean goodsBean = new IndexBean(IndexBean.GOODS);
                    goodsBean.setGoods(entity);
                    goodsBean.setType(IndexBean.GOODS);
                    indexBeanList.add(goodsBean);
                }
                if (mResp.getList().size() > 0) {
                    if (mResp.getList().size() < limit) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    IndexBean noDataBean = new IndexBean(IndexBean.NO_DATA);
                    noDataBean.setType(IndexBean.NO_DATA);
                    indexBeanList.add(noDataBean);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                showMAdapter();
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", false);
            }

            @Override
            public void onError(String errMsg) {
                if (getActivity() != null) {
                    showToast(getActivity(), errMsg);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh(false);
                // Even on failure, the adapter is created or refreshed, so the header from
                // getIndexInfo still appears.
                showMAdapter();
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX", false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (multiItemAdapter != null) {
            multiItemAdapter = null;
        }
        // The next main screen gets a fragment of its own, not this one with the old screen's views.
        instance = null;
    }

    /**
     * Removes every non-HEAD item from the end down to index 1, leaving index 0 untouched. Walking
     * backwards keeps the unvisited indices stable while items are removed. With 25 items and
     * topNum 0, count is 24, and positions 1 to 24 are reported removed.
     */
    private void clearData() {
        if (indexBeanList.size() > 0 && indexBeanList.size() > topNum+1) {
            int count = indexBeanList.size() - (topNum+1);
            for (int i = indexBeanList.size() - 1; i > 0; i--) {
                if (IndexBean.HEAD != indexBeanList.get(i).getType()) {
                    indexBeanList.remove(i);
                }
            }
            if (multiItemAdapter != null) {
                multiItemAdapter.notifyItemRangeRemoved(topNum+1, count);
            }
        }
    }

    /**
     * Preload path used by the adapter's loadMore callback. It appends the next page without
     * touching the refresh layout's load-more state, and on failure it steps page back so the same
     * page is requested again.
     */
    private void loadMoreData() {
        page += 1;
        HomeHttp.getInstance().doList(getActivity(), mBid + 1, page, limit, new IHttpListener() {
            @Override
            public void onSuccess(String object) {
                HomeListResp mResp = JSON.parseObject(object, HomeListResp.class);
                for (HomeListResp.ListDTO dto : mResp.getList()) {
                    IndexBean bean = new IndexBean(IndexBean.GOODS);
                    bean.setGoods(dto);
                    bean.setType(IndexBean.GOODS);
                    indexBeanList.add(bean);
                }
                // Notifies only when items arrived; the range starts at the old list size.
                if (multiItemAdapter != null && mResp.getList().size() > 0) {
                    multiItemAdapter.notifyItemRangeInserted(indexBeanList.size() - mResp.getList().size(), mResp.getList().size());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (getActivity() != null) {
                    showToast(getActivity(), errMsg);
                }
                page -= 1;
            }
        });
    }


    /**
     * The invite button opens the invite settings screen, and the back-to-top button
     * smooth-scrolls to position 0. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_invite:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInviteActivity.class);
                }
                break;
            case R.id.iv_go_top:
                rv.smoothScrollToPosition(0);
                break;
        }
    }
}
