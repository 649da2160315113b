/*
 * Group chat information, opened from a group chat's title-bar button with the group as GroupBean
 * JSON under "groupDetail" (id and sid). Each resume reloads the group details with its members
 * and fills a member grid: the members (when the user is the leader or the group lets members see
 * each other), then an "add member" tile, and for the leader a "remove member" tile. Below it are
 * the group name (the leader opens the rename screen), the group QR code, group management (leader
 * or is_bb), do-not-disturb, clearing the user's own chat history, complaint, and quitting. A
 * successful quit returns RESULT_OK, which closes the chat screen too; the leader is sent to
 * transfer the group first.
 */
package com.br.rj.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.GroupBean;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.entity.GroupInfoResp;
import com.br.rj.http.bean.entity.GroupMemberManageBean;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.http.bean.net.SocketHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.DisturbBean;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.group.adapter.GroupMemberMultiItemAdapter;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊信息
 */
public class GroupManageActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;//群成员
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name)
    TextView tvName;//群名称
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;//群二维码
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;//群管理
    @BindView(R.id.sb_disturb)
    SwitchButton sbDisturb;//消息免打扰
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;//清空聊天记录
    @BindView(R.id.rl_complaint)
    RelativeLayout rlComplaint;//投诉
    @BindView(R.id.tv_quit)
    TextView tvQuit;//退出群聊

    private GroupBean mGroupBean;
    private String mId;
    private GroupDetailInfoResp mDetail;
    private boolean isLeader;
    private List<GroupMemberManageBean> mList = new ArrayList<>();
    /**
     * True while the switch is set from loaded data, so that setting it sends no request.
     */
    private boolean mSettingDisturb;

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_manage;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("聊天信息");
        mGroupBean = JSONObject.parseObject(getIntent().getStringExtra("groupDetail"), GroupBean.class);
        if (mGroupBean == null) {
            mGroupBean = new GroupBean();
        }
        mId = mGroupBean.getId();
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.setNestedScrollingEnabled(false);
        initListener();
    }

    private void initListener() {
        rlName.setOnClickListener(this);
        rlCode.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlComplaint.setOnClickListener(this);
        tvQuit.setOnClickListener(this);
        sbDisturb.setOnCheckedChangeListener((view, isChecked) -> {
            if (!mSettingDisturb) {
                //开启免打扰 = 1   关闭免打扰 = 0
                doDisturbHttp(isChecked ? "1" : "0");
            }
        });
    }

    /**
     * Members, names and rights may have changed on the screens opened from here, so every return
     * reloads them.
     */
    @Override
    public void doResume() {
        doDetailHttp();
        doInfoHttp();
    }

    private void doDetailHttp() {
        GroupHttp.getInstance().doDetailInfo(this, mId, 1, 1, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp resp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                if (resp == null || isFinishing()) {
                    return;
                }
                mDetail = resp;
                isLeader = 1 == resp.getIs_leader();
                // The management screen and its dialogs save the avatar they find here.
                SPUtils.put(BaseApps.getInstance(), "GROUP_HEAD_IMG", resp.getHead_img() == null ? "" : resp.getHead_img());
                tvName.setText(resp.getName());
                rlSetting.setVisibility(isLeader || 1 == resp.getIs_bb() ? View.VISIBLE : View.GONE);
                showMembers(resp);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void doInfoHttp() {
        GroupHttp.getInstance().doInfo(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupInfoResp resp = JSONObject.parseObject(msg, GroupInfoResp.class);
                if (resp == null || isFinishing()) {
                    return;
                }
                setBaseTitleContent("聊天信息(" + resp.getMembers() + ")");
                if (sbDisturb.isChecked() != (resp.getIs_disturb() != 0)) {
                    mSettingDisturb = true;
                    sbDisturb.setChecked(resp.getIs_disturb() != 0);
                    mSettingDisturb = false;
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Members first (only for the leader or when members may see each other), then the add tile,
     * then the remove tile for the leader.
     */
    private void showMembers(GroupDetailInfoResp resp) {
        boolean isSeeUser = 1 == resp.getIs_see_user();
        mList.clear();
        if ((isLeader || isSeeUser) && resp.getU_list() != null) {
            for (GroupDetailInfoResp.UListBean bean : resp.getU_list()) {
                mList.add(new GroupMemberManageBean(0, bean));
            }
        }
        mList.add(new GroupMemberManageBean(1));
        if (isLeader) {
            mList.add(new GroupMemberManageBean(2));
        }
        rv.setAdapter(new GroupMemberMultiItemAdapter(mList, this, mGroupBean, mId, isSeeUser, isLeader));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_name:
                // Only the leader may rename; the rename screen reads the loaded details.
                if (mDetail != null) {
                    if (isLeader) {
                        JumpActivityUtil.startActivityNoFinishExtra(this, GroupEditNameActivity.class, "groupDetail", JSON.toJSONString(mDetail));
                    } else {
                        showToast("只有群主可以修改群名称");
                    }
                }
                break;
            case R.id.rl_code:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupInviteActivity.class, "groupId", mId);
                break;
            case R.id.rl_setting:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupSettingActivity.class, "groupId", mId);
                break;
            case R.id.rl_clear:
                CommonDialogUtil.getInstance().show(this, "确定清空本群的聊天记录吗？", "取消", "清空", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        doClearHttp();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
            case R.id.rl_complaint://投诉
                GroupBean bean = new GroupBean();
                bean.setId(mId);
                bean.setSid(mGroupBean.getSid());
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupSuggestActivity.class, "groupDetail", JSON.toJSONString(bean));
                break;
            case R.id.tv_quit:
                doQuit();
                break;
        }
    }

    /**
     * 清空自己的群聊天记录，type "2" 为群聊
     */
    private void doClearHttp() {
        GroupHttp.getInstance().doClearMsg(this, mId, "2", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast("清理完成");
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 免打扰接口，mode "2" 为群聊
     *
     * @param type 开启免打扰 = 1   关闭免打扰 = 0
     */
    private void doDisturbHttp(String type) {
        GroupHttp.getInstance().doDisturb(this, mId, type, "2", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                DisturbBean bean = new DisturbBean();
                bean.setDisturb(Integer.valueOf(type));
                bean.setSid(mGroupBean.getSid());
                SPUtils.put(BaseApps.getInstance(), "CHANGE_DISTURB", JSON.toJSONString(bean));
                RxBus.getInstance().post(new HeadlinesRefreshBean(13));
                SocketHttp.getInstance().doDisturbInfoList(GroupManageActivity.this, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                // Puts the switch back to what the server still has.
                mSettingDisturb = true;
                sbDisturb.setChecked(!"1".equals(type));
                mSettingDisturb = false;
            }
        });
    }

    /**
     * The leader has to hand the group over before leaving it; anyone else confirms and quits.
     */
    private void doQuit() {
        if (isLeader) {
            CommonDialogUtil.getInstance().show(this, "您是群主，退出前请先转让群主", "取消", "去转让", new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    JumpActivityUtil.startActivityNoFinishExtra(GroupManageActivity.this, GroupTransferActivity.class, "groupId", mId);
                }

                @Override
                public void onError(String msg) {

                }
            });
            return;
        }
        CommonDialogUtil.getInstance().show(this, "退出后将不再接收此群聊消息", "取消", "退出", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupHttp.getInstance().doQuit(GroupManageActivity.this, mId, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        showToast("已退出群聊");
                        //刷新聊天列表
                        RxBus.getInstance().post(new HeadlinesRefreshBean(8));
                        // RESULT_OK closes the group chat behind this screen too.
                        JumpActivityUtil.goResult(GroupManageActivity.this);
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
