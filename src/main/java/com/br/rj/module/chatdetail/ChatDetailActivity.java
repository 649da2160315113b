/*
 * Shows and edits the settings of one chat. It parses the chat from the JSON "chatDetail" intent
 * extra into req, then fetches the chat's base info into resp to fill in the name, the rounded
 * avatar and both switches. The switches and rows then send requests keyed by req's id. initEvent
 * attaches the listeners before loading data, so every handler reads req, and only the delete row
 * waits for resp. lastValue records the blacklist state last seen, so the switch listener acts
 * only on a real change.
 */
package com.br.rj.module.chatdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.ChatBaseInfoResp;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.GroupBean;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.http.bean.net.SocketHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.entity.DisturbBean;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.chatdetail.dialog.CDBlacklistDialog;
import com.br.rj.module.chatdetail.dialog.CDDeleteDialog;
import com.br.rj.module.chatdetail.dialog.ICallBackListener;
import com.br.rj.module.group.GroupCreateNewActivity;
import com.br.rj.module.group.GroupSuggestActivity;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.suke.widget.SwitchButton;

/**
 * 聊天详情
 */
public class ChatDetailActivity extends BaseActivity {

    /**
     * Injected by ButterKnife by view id; these stay null until binding has run.
     */
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.sb_disturb)
    SwitchButton sbDisturb;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_complaint)
    RelativeLayout rlComplaint;
    @BindView(R.id.sb_blacklist)
    SwitchButton sbBlacklist;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Parsed once from the intent extra, and all requests take the chat id from it; the blacklist
     * calls pass that id through Integer.parseInt, so it must be numeric.
     */
    private ChatDetailListReq req;
    /**
     * Set only by a successful base-info call, so until then the delete row does nothing.
     */
    private ChatBaseInfoResp resp;
    /**
     * Blacklist state the switch has just asked for, "1" to add and "0" to remove; doBlack sends
     * this field.
     */
    private String value = "";
    /**
     * Blacklist state last loaded or applied, which the switch listener compares with value so
     * that it ignores an event repeating it. It starts empty, so the first event before the info
     * loads counts as a change.
     */
    String lastValue = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("聊天详情");
        initListener();
        initData();
    }

    /**
     * 返回解析数据
     */
    private void initData() {
        String data = getIntent().getStringExtra("chatDetail");
        req = JSONObject.parseObject(data, ChatDetailListReq.class);
        // Without a parsed chat nothing is fetched, and the views keep their layout defaults.
        if (req != null) {
            ChatHttp.getInstance().doV3BaseInfo(this, req.getId(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    resp = JSON.parseObject(msg, ChatBaseInfoResp.class);
                    if (resp != null) {
                        tv.setText(resp.getName());
                        if (!TextUtils.isEmpty(resp.getUpic())) {
                            new GlideUtils().displayRoundImage(resp.getUpic(), iv, 5);
                        }
                        sbDisturb.setChecked(resp.getIs_disturb() != 0);// 是否开启免打扰  0 关闭 1 开启
                        // Only exactly 1 counts as blacklisted. lastValue is synced so that later
                        // switch events are compared against the loaded state.
                        if (1 == resp.getIs_black()) {
                            sbBlacklist.setChecked(true);
                            lastValue = "1";//加入黑名单
                        } else {
                            sbBlacklist.setChecked(false);
                            lastValue = "0";//没有加入黑名单
                        }

                    }
                }

                @Override
                public void onError(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    private void initListener() {
        llUser.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlComplaint.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        //添加监听
        sbDisturb.setOnCheckedChangeListener((view, isChecked) -> {
            //开启免打扰 = 1   关闭免打扰 = 0
            doDisturbHttp((isChecked ? "1" : "0"));
        });

        // Example: with lastValue "0", turning the switch on gives value "1", which is stored
        // before CDBlacklistDialog opens. Turning it off then gives "0", which calls doBlack
        // directly, while a repeated "0" event is dropped.
        sbBlacklist.setOnCheckedChangeListener((view, isChecked) -> {
            value = (isChecked ? "1" : "0");//加入 1 移除 0
            if (!lastValue.equals(value)) {
                lastValue = value;
                if (value.equals("1")) {
                    // The chat's own id, so a toggle works before the info has arrived.
                    CDBlacklistDialog dialog = new CDBlacklistDialog(ChatDetailActivity.this, ChatDetailActivity.this, Integer.parseInt(req.getId()), new ICallBackListener() {
                        @Override
                        public void callBack() {
                            // lastValue is reset before unchecking. If the switch reports this
                            // change, value "0" then matches it and no request is sent.
                            lastValue = "0";
                            sbBlacklist.setChecked(false);
                        }
                    });
                    dialog.show();
                } else {
                    doBlack();
                }
            }
        });
    }

    /**
     * 黑名单
     */
    private void doBlack() {
        // Sends the current value field, which is "0" whenever this is reached from the switch
        // listener.
        ChatHttp.getInstance().doBlack(this, Integer.parseInt(req.getId()), value, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 免打扰接口
     *
     * @param type 开启免打扰 = 1   关闭免打扰 = 0
     */
    private void doDisturbHttp(String type) {
        // The local cache and refresh below happen only after the server accepts the new state.
        GroupHttp.getInstance().doDisturb(this, req.getId(), type, "1", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // Integer.valueOf turns "1" or "0" into 1 or 0. The state is stored under
                // CHANGE_DISTURB as JSON keyed by req's toid, not its id, and a
                // HeadlinesRefreshBean(13) is then posted to RxBus subscribers.
                DisturbBean bean = new DisturbBean();
                bean.setDisturb(Integer.valueOf(type));
                bean.setSid(req.getToid());
                SPUtils.put(BaseApps.getInstance(), "CHANGE_DISTURB", JSON.toJSONString(bean));
                RxBus.getInstance().post(new HeadlinesRefreshBean(13));
                doDisturbList();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * 更新免打扰状态
     */
    private void doDisturbList() {
        // Both callbacks are empty, so this screen does not use the outcome of this request.
        SocketHttp.getInstance().doDisturbInfoList(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first, and ids not matched below get no further handling
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_add://添加成员
                // The chat id reaches GroupCreateNewActivity through SPUtils under OTHER_ID rather
                // than an intent extra, and this screen stays open beneath it.
                SPUtils.put(BaseApps.getInstance(), "OTHER_ID", req.getId());
                JumpActivityUtil.startActivityNoFinish(this, GroupCreateNewActivity.class);
                break;
            case R.id.rl_clear://清除聊天记录
                GroupHttp.getInstance().doClearMsg(this, req.getId(), "1", new IHttpListener() {

                    @Override
                    public void onSuccess(String msg) {
                        showToast("清理完成");
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.rl_complaint://投诉
                // The complaint target is type 1 with this chat's id, passed on as a JSON
                // "groupDetail" extra.
                GroupBean bean = new GroupBean();
                bean.setType(1);
                bean.setId(req.getId());
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupSuggestActivity.class, "groupDetail", JSON.toJSONString(bean));
                break;
            case R.id.tv_delete:

                // Needs resp, so a tap before the info arrives is ignored; the dialog gets resp's
                // id, not req's.
                if (resp != null) {
                    new CDDeleteDialog(this, this, resp.getId()).show();
                }
                break;
        }
    }
}
