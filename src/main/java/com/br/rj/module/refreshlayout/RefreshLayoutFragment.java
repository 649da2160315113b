package com.br.rj.module.refreshlayout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.util.base.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 分页列表的基类：一个列表和空数据提示。子类在 refreshData 里按 pageNum 请求，成功后调用
 * loadMsgDataSuccess，失败时调用 loadDataFail。loading 为 true 时不再请求下一页；某一页不足
 * limit 条说明没有更多，之后一直不再请求。
 */
public abstract class RefreshLayoutFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView recycleView;
    protected TextView tvEmpty;
    protected int pageNum = 1;
    protected int limit = 20;
    protected boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_layout, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        recycleView = view.findViewById(R.id.recycle_view);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // 分页由子类的滚动监听触发
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    protected abstract void initEvent();

    /**
     * 按 pageNum 请求一页。
     */
    protected abstract void refreshData();

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 一页加载成功：第一页没有数据时显示 emptyText；不足一页时不再加载更多。
     */
    public void loadMsgDataSuccess(int size, String emptyText) {
        if (1 == pageNum && 0 == size) {
            tvEmpty.setText(emptyText);
            tvEmpty.setVisibility(View.VISIBLE);
        } else if (size > 0) {
            tvEmpty.setVisibility(View.GONE);
        }
        loading = size < limit;
    }

    /**
     * 加载失败：允许再次加载。
     */
    public void loadDataFail() {
        loading = false;
    }

    public void showToast(Context context, String msg) {
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
