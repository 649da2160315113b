/*
 * Card of one group member, opened from the member grid (only while members may be messaged,
 * "OPEN_FRIEND_MESSAGE"). The member arrives as GroupDetailInfoResp.UListBean JSON under
 * "memberInfo"; the card shows the avatar and name, and its button opens a single chat (class type
 * "1001") with that member.
 */
package com.br.rj.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;

/**
 * 群成员名片
 */
public class GroupAddSingleActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;//头像
    @BindView(R.id.tv)
    TextView tv;//昵称
    @BindView(R.id.tv_send)
    TextView tvSend;//发消息

    private GroupDetailInfoResp.UListBean mMember;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_add_single;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("详细资料");
        mMember = JSONObject.parseObject(getIntent().getStringExtra("memberInfo"), GroupDetailInfoResp.UListBean.class);
        if (mMember != null) {
            tv.setText(mMember.getName());
            if (!TextUtils.isEmpty(mMember.getAvatar())) {
                new GlideUtils().displayRoundImage(mMember.getAvatar(), iv, 5);
            }
        }
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send && mMember != null) {
            ChatDetailListReq req = new ChatDetailListReq("1001", mMember.getId(), mMember.getName());
            JumpActivityUtil.startActivityNoFinishExtra(this, ChatActivity.class, "chatDetailReq", JSONObject.toJSONString(req));
            finish();
        }
    }
}
