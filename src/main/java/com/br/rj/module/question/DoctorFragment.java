package com.br.rj.module.question;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.br.rj.R;
import com.br.rj.ui.BaseFragment;

public class DoctorFragment extends BaseFragment {

    private HealthFragment healthFragment;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_doctor;
    }

    @Override
    protected void initData(Context context) {


    }

    @Override
    protected void initView(View rootView) {
        initFragment();
    }

    /**
     * Uses the child fragment manager so the nested list follows this fragment's lifecycle. A
     * HealthFragment is added into fl_doctor_content only while it holds none: one the manager
     * kept over a recreated view stays.
     */
    private void initFragment() {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        if (supportFragmentManager.findFragmentById(R.id.fl_doctor_content) != null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        healthFragment = new HealthFragment();
        transaction.add(R.id.fl_doctor_content,healthFragment);
        transaction.commit();
    }
}
