package com.br.rj.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.br.rj.util.base.ToastUtils;

/**
 * Fragment 的基类：加载 getContentResId 的布局，Butter Knife 绑定，然后 initView、initData。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentResId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(getActivity());
    }

    protected abstract int getContentResId();

    protected abstract void initView(View view);

    protected abstract void initData(Context context);

    public void showToast(Context context, String msg) {
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
