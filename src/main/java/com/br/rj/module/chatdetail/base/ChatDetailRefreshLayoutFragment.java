package com.br.rj.module.chatdetail.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.rj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base of the chat message list: the subclass's layout (getContentResId) holds a refresh layout
 * around the message list. Messages run from old (top) to new (bottom), so pulling the list down
 * loads the page before the oldest one shown (onLoadHistory); the subclass calls
 * finishLoadHistory when that page has arrived, telling whether older pages remain.
 */
public abstract class ChatDetailRefreshLayoutFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    protected RecyclerView recycleView;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onLoadHistory());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    protected abstract int getContentResId();

    /**
     * The views are bound.
     */
    protected abstract void initView(View view);

    /**
     * First load, after initView.
     */
    protected abstract void initData();

    /**
     * The list was pulled down: load the page before the oldest message shown.
     */
    protected abstract void onLoadHistory();

    /**
     * Ends the pull-down; with hasMore false pulling is switched off, as no older page remains.
     */
    protected void finishLoadHistory(boolean hasMore) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(hasMore);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
