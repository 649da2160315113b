/*
 * 投诉: opened from group management (a group) and from chat details (the other person of a single
 * chat, type 1). The target comes as GroupBean JSON under "groupDetail". The user picks one reason,
 * may add a description of up to 200 characters, and submits; a success closes the screen.
 */
package com.br.rj.module.group;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupBean;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 投诉
 */
public class GroupSuggestActivity extends BaseActivity {

    private static final int MAX_LENGTH = 200;
    private static final List<String> REASONS = Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "欺诈骗钱", "广告骚扰", "侮辱诋毁", "其他");

    @BindView(R.id.tv_target)
    TextView tvTarget;//投诉对象
    @BindView(R.id.rv)
    RecyclerView rv;//投诉理由
    @BindView(R.id.et)
    EditText et;//补充说明
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private GroupBean mBean;
    private String mReason;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private boolean isSubmitting;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_suggest;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("投诉");
        mBean = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);
        tvTarget.setText(mBean != null && 1 == mBean.getType() ? "投诉该用户" : "投诉该群");
        initRv();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        tvNum.setText("0/" + MAX_LENGTH);
        tvSubmit.setOnClickListener(this);
        refreshSubmit();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_group_suggest, REASONS) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
                ImageView iv = helper.getView(R.id.iv);
                iv.setImageResource(item.equals(mReason) ? R.mipmap.ic_member_chose : R.mipmap.ic_member_unchose);
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    mReason = item;
                    notifyDataSetChanged();
                    refreshSubmit();
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * 提交 turns blue once a reason is picked.
     */
    private void refreshSubmit() {
        boolean ready = !TextUtils.isEmpty(mReason);
        tvSubmit.setBackgroundResource(ready ? R.drawable.gradient_radius5dp_blue_blue_press : R.drawable.shape_radius5dp_e6);
        tvSubmit.setTextColor(ready ? Color.WHITE : Color.parseColor("#999999"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            doSubmit();
        }
    }

    private void doSubmit() {
        if (mBean == null || isSubmitting) {
            return;
        }
        if (TextUtils.isEmpty(mReason)) {
            showToast("请选择投诉理由");
            return;
        }
        isSubmitting = true;
        showProgressDialog("提交中");
        GroupHttp.getInstance().doGroupSuggest(this, mBean.getId(), mBean.getType(), mReason, et.getText().toString().trim(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                isSubmitting = false;
                dismissProgressDialog();
                showToast("投诉已提交，我们会尽快处理");
                finish();
            }

            @Override
            public void onError(String msg) {
                isSubmitting = false;
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
