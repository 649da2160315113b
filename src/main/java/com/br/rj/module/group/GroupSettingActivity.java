/*
 * Shows and edits the settings of one group, identified by the groupId intent extra. refreshData
 * loads the details, fills the name, member limit, avatar and switches, and shows or hides each
 * row from flags in the response. Each switch sends its own request as soon as it flips: the open
 * switch through joinRefresh, the other three through doOperateGroup with a mode taken from
 * GroupEnum. Name and limit are edited in GroupSettingDialog, which calls refreshData when it is
 * done, while the Save button checks both values, sends them with the open flag and mImgUrl, and
 * closes the screen on success.
 */
package com.br.rj.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.entity.GroupEnum;
import com.br.rj.http.bean.entity.GroupOperateReq;
import com.br.rj.http.bean.entity.GroupSettingJoinReq;
import com.br.rj.http.bean.entity.item.video.PicResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.module.choosepic.listener.IChooseHeadPicListener;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

/**
 * Group management screen. The avatar is picked through ChooseHeadPicActivity's choosePic and
 * uploaded at once; saving sends its address.
 */
public class GroupSettingActivity extends ChooseHeadPicActivity {

    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.sb_focus)
    SwitchButton sbOpen;
    @BindView(R.id.rl_clear_member)
    RelativeLayout rlClearMember;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_transfer)
    RelativeLayout rlTransfer;
    @BindView(R.id.ll_see_member)
    LinearLayout llSeeMember;
    @BindView(R.id.ll_all_mute)
    LinearLayout llAllMute;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.sb_see_member)
    SwitchButton sbSeeMember;
    @BindView(R.id.sb_all_mute)
    SwitchButton sbAllMute;
    @BindView(R.id.sb_invite)
    SwitchButton sbInvite;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Group id sent with every request made from this screen.
     */
    private String mId;
    /**
     * Starts as the avatar from the details and is replaced by an uploaded avatar's address;
     * doSave sends it, and it stays null if neither has set it.
     */
    private String mImgUrl;

    @Override
    protected void initEvent() {
        initData();
        initListener();
        // Listeners are registered before the details arrive, so the values shown come from the
        // server response.
        refreshData();
    }

    private void initData() {
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("群管理");
    }

    private void refreshData() {
        GroupHttp.getInstance().doDetailInfo(this, mId, 1, 0, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                GroupDetailInfoResp bean = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                tvMax.setText(String.valueOf(bean.getPeoples()));
                sbOpen.setChecked(1 == bean.getIs_open());
                tvName.setText(String.valueOf(bean.getName()));
                mImgUrl = bean.getHead_img();
                // The response can arrive after the screen has closed, so the image is loaded only
                // while the activity is still alive.
                if (!TextUtils.isEmpty(bean.getHead_img()) && !isDestroyed()) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayCircleImage(GroupSettingActivity.this, bean.getHead_img(), iv);
                }
                // Each *_show flag hides its row when 0 and shows it for any other value.
                if (bean.getIs_verify_show() == 0) {
                    llVerify.setVisibility(View.GONE);
                } else {
                    llVerify.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_see_user_show() == 0) {
                    llSeeMember.setVisibility(View.GONE);
                } else {
                    llSeeMember.setVisibility(View.VISIBLE);
                }
                if (bean.getIs_all_forbidden_show() == 0) {
                    llAllMute.setVisibility(View.GONE);
                } else {
                    llAllMute.setVisibility(View.VISIBLE);
                }
                // Only a leader gets the three switches set from the server; for anyone else they
                // keep the state the layout gives them. The invite row is shown only while
                // verification is on.
                if (1 == bean.getIs_leader()) {
                    sbAllMute.setChecked(bean.getIs_all_forbidden() != 0);
                    sbSeeMember.setChecked(bean.getIs_see_user() != 0);
                    if (bean.getIs_verify() == 0) {
                        sbInvite.setChecked(false);
                        llInvite.setVisibility(View.GONE);
                    } else {
                        sbInvite.setChecked(true);
                        llInvite.setVisibility(View.VISIBLE);
                    }
                }
                // The clear-history and clear-members rows are shown to a leader or when is_bb is
                // 1.
                if (1 == bean.getIs_bb() || 1 == bean.getIs_leader()) {
                    rlClear.setVisibility(View.VISIBLE);
                    rlClearMember.setVisibility(View.VISIBLE);
                } else {
                    rlClear.setVisibility(View.GONE);
                    rlClearMember.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    private void initListener() {
        tvSubmit.setOnClickListener(this);
        iv.setOnClickListener(this);
        rlTransfer.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvMax.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlClearMember.setOnClickListener(this);
        // Flipping the open switch sends it at once, with "1" for on and "0" for off.
        sbOpen.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                joinRefresh("1");
            } else {
                joinRefresh("0");
            }
        });
        sbInvite.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                doOperateGroup("1", GroupEnum.isVerify.getName());
            } else {
                doOperateGroup("0", GroupEnum.isVerify.getName());
            }
        });
        sbAllMute.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                doOperateGroup("1", GroupEnum.allForbidden.getName());
            } else {
                doOperateGroup("0", GroupEnum.allForbidden.getName());
            }
        });
        sbSeeMember.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                doOperateGroup("1", GroupEnum.seeUser.getName());
            } else {
                doOperateGroup("0", GroupEnum.seeUser.getName());
            }
        });
        // The picked avatar is uploaded at once; saving sends its address with the other settings.
        initPic(new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia data, int type) {
                // Only the compressed file is used; without a compressed path nothing is uploaded.
                if (data != null && data.getCompressPath() != null) {
                    doHeadImgHttp(FileUtils.pathToBase64ByUpload(data.getCompressPath()));
                }
            }
        });

    }

    private void doHeadImgHttp(String base64) {
        GroupHttp.getInstance().doHeadImg(this, base64, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The new address is shown at once but reaches the group only when Save sends
                // mImgUrl.
                mImgUrl = JSONObject.parseObject(msg, PicResp.class).getUrl();
                new GlideUtils().displayCircleImage(GroupSettingActivity.this, mImgUrl, iv);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * to_id carries the new switch value, "1" or "0", and mode names the setting through
     * GroupEnum. Only the verify mode changes the screen on success, showing or hiding the invite
     * row; on error only a toast is shown and the switch keeps its new position.
     */
    private void doOperateGroup(String to_id, String mode) {
        GroupOperateReq req = new GroupOperateReq(mId, to_id, mode);
        GroupHttp.getInstance().doOperateGroup(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (mode.equals(GroupEnum.isVerify.getName())) {
                    if (to_id.equals("1")) {
                        llInvite.setVisibility(View.VISIBLE);
                    } else {
                        llInvite.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * Sends the open flag together with the name and limit as they stand in the views. The avatar
     * comes from the value stored under "GROUP_HEAD_IMG", not from mImgUrl, and success is
     * ignored.
     */
    private void joinRefresh(String isOpen) {
        GroupSettingJoinReq req = new GroupSettingJoinReq();
        req.setGroup_id(mId);
        req.setName(tvName.getText().toString());
        req.setPeoples(tvMax.getText().toString());
        req.setIs_open(isOpen);
        req.setHead_img(SPUtils.get(BaseApps.getInstance(), "GROUP_HEAD_IMG"));
        GroupHttp.getInstance().doJoinRefresh(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The parent class gets the click first, then this screen's own views are matched by id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv:
                choosePic(1);
                break;
            case R.id.ll_invite:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupMsgActivity.class, "groupId", mId);
                break;
            case R.id.rl_clear:
                // Clearing history runs only from the dialog's onSuccess callback; onError does
                // nothing.
                CommonDialogUtil.getInstance().show(GroupSettingActivity.this, "清除后，\n本群所有的消息都将会删除，不可恢复", "取消", "确认", new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                doClearHttp();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        }
                );
                break;
            case R.id.rl_clear_member:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupClearActivity.class, "groupId", mId);
                break;
            case R.id.rl_transfer:
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupTransferActivity.class, "groupId", mId);
                break;
            case R.id.tv_max:
                // The dialog gets the current name, limit and open state; when it calls refreshUi,
                // refreshData reloads the details so the views show the server's values.
                new GroupSettingDialog(this, this, "max", mId, tvName.getText().toString(), tvMax.getText().toString(), sbOpen.isChecked(), new IRefreshListener() {
                    @Override
                    public void refreshUi() {
                        refreshData();
                    }
                }).show();
                break;
            case R.id.tv_name:
                new GroupSettingDialog(this, this, "name", mId, tvName.getText().toString(), tvMax.getText().toString(), sbOpen.isChecked(), new IRefreshListener() {
                    @Override
                    public void refreshUi() {
                        refreshData();
                    }
                }).show();
                break;
            case R.id.tv_submit:
                doSave();
                break;
        }
    }

    private void doClearHttp() {
        GroupHttp.getInstance().doDelChatHistory(this, mId, "-1", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast("清除成功");
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * The name is checked first, then the limit: for example "1" is refused, "2" and "2000" are
     * accepted, and "2001" is refused. The limit text must be a whole number, because
     * Integer.parseInt throws on anything else.
     */
    private void doSave() {
        String max = tvMax.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群名称");
            return;
        }
        // An empty limit shows a toast and sends nothing, through the else branch rather than a
        // return.
        if (TextUtils.isEmpty(max)) {
            showToast("请输入群人数上限人数");
        } else {
            int maxInt = Integer.parseInt(max);
            if (maxInt < 2) {
                showToast("群人数上限人数要大于1");
                return;
            }
            if (maxInt > 2000) {
                showToast("群人数上限不能超过2千");
                return;
            }
            // Sends group id, limit, open flag ("1" or "0"), name and avatar address in that
            // order.
            GroupSettingJoinReq req = new GroupSettingJoinReq(mId, max, sbOpen.isChecked() ? "1" : "0", name, mImgUrl);
            doSaveHttp(req);
        }
    }

    private void doSaveHttp(GroupSettingJoinReq req) {
        GroupHttp.getInstance().doJoinRefresh(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The screen closes only when the save succeeds; on error it stays open with a
                // toast.
                GroupSettingActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_setting;
    }
}
