/*
 * Binds a group's member grid, picking one of three row layouts from each bean's item type. Type 0
 * is a member row showing avatar and name. Tapping it opens GroupAddSingleActivity with the member
 * sent as JSON, but only while the stored "OPEN_FRIEND_MESSAGE" flag is true. Types 1 and 2 are
 * the add and remove tiles; they open their screens with the groupId given to the constructor, and
 * the remove screen also gets isLeader.
 */
package com.br.rj.module.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupBean;
import com.br.rj.http.bean.entity.GroupMemberManageBean;
import com.br.rj.module.group.GroupAddMemberActivity;
import com.br.rj.module.group.GroupAddSingleActivity;
import com.br.rj.module.group.GroupRemoveActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupMemberMultiItemAdapter extends BaseMultiItemQuickAdapter<GroupMemberManageBean, BaseViewHolder> {

    private Activity activity;
    private GroupBean groupBean;
    private String groupId;
    private boolean isLeader;
    private boolean isSeeUser;

    public GroupMemberMultiItemAdapter(List<GroupMemberManageBean> data, Activity activity, GroupBean groupBean, String groupId, boolean isSeeUser, boolean isLeader) {
        super(data);
        this.activity = activity;
        this.groupBean = groupBean;
        this.groupId = groupId;
        this.isSeeUser = isSeeUser;
        this.isLeader = isLeader;
        // These codes must match the values the beans report as their item type, since that value
        // picks the layout. A type with no layout registered here is not handled by this adapter.
        addItemType(0, R.layout.item_group_manage_member);
        addItemType(1, R.layout.item_group_manage_add_member);
        addItemType(2, R.layout.item_group_manage_del_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberManageBean item) {
        // Only the three registered types are bound; any other view type falls through the switch
        // and gets no text or click handling.
        switch (helper.getItemViewType()) {
            case 0:
                ImageView iv = helper.getView(R.id.iv);
                // The avatar is loaded only when the URL is non-empty. Otherwise the placeholder is
                // shown again, which a recycled row may have replaced with another member's avatar.
                if (item.getuListBean().getAvatar() != null && !TextUtils.isEmpty(item.getuListBean().getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getuListBean().getAvatar(), iv, 5);
                } else {
                    Glide.with(iv).clear(iv);
                    iv.setImageResource(R.mipmap.pic_mr);
                }
                helper.setText(R.id.tv, item.getuListBean().getName());

                helper.getView(R.id.ll_layout).setOnClickListener(v -> {
                    // The flag is read when the row is tapped, not when it is bound, so changing
                    // it takes effect on visible rows without a rebind.
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "OPEN_FRIEND_MESSAGE")) {
                        // The receiving screen gets the member under "memberInfo" as a JSON string
                        // and has to parse it back itself.
                        JumpActivityUtil.startActivityNoFinishExtra(activity, GroupAddSingleActivity.class, "memberInfo",
                                JSON.toJSONString(item.getuListBean()));
                    }
                });
                break;
            case 1:
                helper.getView(R.id.ll_layout).setOnClickListener(v -> {
                    JumpActivityUtil.startActivityNoFinishExtra(activity, GroupAddMemberActivity.class, "groupId",
                            groupId);
                });
                break;
            case 2:
                helper.getView(R.id.ll_layout).setOnClickListener(v -> {
                    // isLeader travels as the string "1" or "0", not as a boolean extra, so the
                    // remove screen must compare strings.
                    JumpActivityUtil.startActivityNoFinishExtra(activity, GroupRemoveActivity.class, "groupId",
                            groupId, "isLeader",
                            isLeader ? "1" : "0");
                });
                break;
        }
    }
}
