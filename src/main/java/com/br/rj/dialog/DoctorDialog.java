/*
 * Parses the content JSON into a DoctorResp.ListDTO and lists its phone, WeChat and QQ entries as
 * three rows in a vertical RecyclerView. Each row joins a label with its value, the two in
 * different colours. Tapping tv dismisses the dialog. Empty or null-parsing content leaves the
 * list without an adapter, so it shows nothing.
 */
package com.br.rj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.DoctorResp;
import com.br.rj.module.share.base.StringItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

public class DoctorDialog extends Dialog implements View.OnClickListener {

    private TextView tv;
    private RecyclerView rv;
    /**
     * JSON text of one DoctorResp.ListDTO.
     */
    private String mContent;
    private Activity activity;

    public DoctorDialog(Context context, Activity activity, String content) {
        super(context);
        this.activity = activity;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_doctor);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        rv = findViewById(R.id.rv);

        //背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv.setOnClickListener(this);
        if (!TextUtils.isEmpty(mContent)) {
            // fastjson throws JSONException on malformed text, so callers must pass valid JSON or
            // an empty string.
            DoctorResp.ListDTO listDTO = JSONObject.parseObject(mContent, DoctorResp.ListDTO.class);
            if (listDTO != null) {
                // The ids 0–2 fix the row order: phone, WeChat, then QQ.
                StringItem tel = new StringItem(0, "手机号：", listDTO.getTel());
                StringItem weixin = new StringItem(1, "微信号：", listDTO.getWeixin());
                StringItem qq = new StringItem(2, "QQ号：", listDTO.getQq());
                List<StringItem> list = new ArrayList<>();
                list.add(tel);
                list.add(weixin);
                list.add(qq);
                initRv(list);
            }
        }
    }

    private void initRv(List<StringItem> list) {
        // The layout manager gets the application context instead of the dialog's activity.
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        BaseQuickAdapter<StringItem, BaseViewHolder> adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_doctor_2, list) {
            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                // Each row is one span string: the label followed by the value, each with its own
                // colour call. For example, "手机号：" then the phone number.
                helper.setText(R.id.tv, Spans.builder()
                        .text(item.getName())
                        .color(Color.parseColor("#922405"))
                        .text(item.getData())
                        .color(Color.parseColor("#333333"))
                        .build());
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                dismiss();
                break;
        }
    }
}
