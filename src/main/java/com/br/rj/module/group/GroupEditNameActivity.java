/*
 * Lets the user rename a group. It reads the group's details from the groupDetail extra as JSON,
 * then shows the avatar, the verification badge and the current name as the input hint. On submit
 * it sends the new name together with the existing avatar and the group id. The clear icon is
 * visible only while the input has text.
 */
package com.br.rj.module.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.entity.GroupCreateReq;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.RxBus;

public class GroupEditNameActivity extends BaseActivity {
    @BindView(R.id.iv_clear)
    ImageView ivClear;//清空
    @BindView(R.id.iv)
    ImageView iv;//群header
    @BindView(R.id.iv_auth)
    ImageView ivAuth;//是否认证
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.btn)
    Button btn;

    private GroupDetailInfoResp mResp;//数据

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_edit_name;
    }

    @Override
    protected void initEvent() {
        initListener();
        //解析获得的数据
        String groupDetail = getIntent().getStringExtra("groupDetail");
        // mResp is used later by doEditHttp, so the extra must hold a parseable group detail.
        mResp = JSONObject.parseObject(groupDetail, GroupDetailInfoResp.class);
        String groupHeader = mResp.getHead_img();
        if (!TextUtils.isEmpty(groupHeader)) {
            GlideUtils glideUtils = new GlideUtils();
            //圆角
            glideUtils.displayRoundImage(mResp.getHead_img(), iv, 5);
        }
        // The current name is only a hint, so the field starts empty and its text is what gets
        // submitted.
        et.setHint(mResp.getName());
        if (1 == mResp.getIs_auth()) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivClear.setOnClickListener(this);
        btn.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //清空是否显示
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_clear) {
            et.setText("");
        } else if (id == R.id.btn) {
            // An empty field closes the screen without sending a request.
            if (TextUtils.isEmpty(et.getText().toString())) {
                finish();
            } else {
                doEditHttp();
            }
        }
    }

    private void doEditHttp() {
        // The request type used for group creation is reused here, carrying the unchanged avatar,
        // the typed name and the group id taken from the parsed details.
        GroupCreateReq req = new GroupCreateReq(mResp.getHead_img(), et.getText().toString());
        req.setGroup_id(mResp.getId());
        GroupHttp.getInstance().doCreate(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                showToast("修改成功");
                //刷新聊天列表
                RxBus.getInstance().post(new HeadlinesRefreshBean(8));
                finish();
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }
}
