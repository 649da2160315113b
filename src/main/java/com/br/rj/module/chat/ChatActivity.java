/*
 * Runs a chat screen with a message-list fragment in the upper container and an input fragment in
 * the lower one, both built from the chat request JSON passed in the intent. Every outgoing
 * message follows one path. An input callback sets the type and payload on the shared mReq.
 * doSendMsgHttp then adds a local item tagged with a random send id and takes a copy of mReq.
 * Voice (101) and image (104) are uploaded first through doUploadFileHttp; other types go straight
 * to doSendReal, and the server answer updates the local item by send id. Storage and microphone
 * permissions use request codes 201 and 200, with stored listeners that onRequestPermissionsResult
 * answers later.
 */
package com.br.rj.module.chat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.ChatDetailResp;
import com.br.rj.http.bean.entity.ChatDetailSendMsgResp;
import com.br.rj.http.bean.entity.GroupBean;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.entity.LocationBean;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.http.bean.entity.item.video.PicResp;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.http.bean.net.UpImgHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.IHttpSuccessListener;
import com.br.rj.module.bubble.BubbleBean;
import com.br.rj.module.chat.dialog.AccountWarnDialog;
import com.br.rj.module.chat.dialog.ChatArticleDialog;
import com.br.rj.module.chat.dialog.GroupSignDialog;
import com.br.rj.module.chat.dialog.GroupSignedDialog;
import com.br.rj.module.chat.entity.ChatSendItem;
import com.br.rj.module.chat.listener.IChatArticleStringListener;
import com.br.rj.module.chat.listener.IChatGroupSignListener;
import com.br.rj.module.chat.listener.IGroupSignListener;
import com.br.rj.module.chat.listener.IKeyboardListener;
import com.br.rj.module.chat.listener.INetworkListener;
import com.br.rj.module.chatdetail.ChatDetailActivity;
import com.br.rj.module.chatdetail.ChatDetailFragment;
import com.br.rj.module.chatdetail.KeyBoardFragment;
import com.br.rj.module.chatmodel.util.InputAwareLayout;
import com.br.rj.module.chatmodel.util.KeyboardAwareLinearLayout;
import com.br.rj.module.choosepic.listener.IChooseHeadPicListener;
import com.br.rj.module.group.GroupManageActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.socket.SocketBroadcastReceiveActivity;
import com.br.rj.util.PopPermissionDialog;
import com.br.rj.util.base.ClickRepeatUtil;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.Tools;
import com.br.rj.util.base.lg;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 * 设置title，设置相关的点击事件
 * 上面部分是ChatDetailFragment，负责消息列表
 * 下面部分是KeyBoardFragment，负责输入消息
 */
public class ChatActivity extends SocketBroadcastReceiveActivity {

    /**
     * Shared and mutable: each send writes its type and payload fields here before doSendMsgHttp
     * copies it. A field that a send type does not set keeps the value from the previous send.
     */
    private ChatDetailListReq mReq;//发送消息的请求参数
    private ChatArticleDialog dialogFragment;//文章选中框

    @BindView(R.id.fl_rv_content)
    FrameLayout flContent;//消息列表容器

    private KeyBoardFragment keyBoardFragment;//输入区域fragment
    private ChatDetailFragment chatDetailFragment;//消息列表fragment

    /**
     * Raw intent JSON, kept so the article dialog receives the same chat request the list fragment
     * was built from.
     */
    private String mReqJson;
    private String mIsOfficial;
    /**
     * 用于判断是群聊还是单聊
     */
    private String mClassType;
    /**
     * Becomes true once the user confirms the camera/album explanation in check mode, so later
     * taps skip that dialog; cancelling sets it back to false.
     */
    private boolean isEnter;
    /**
     * Same role as isEnter, but for the microphone explanation dialog in doClickVoice.
     */
    private boolean isVioceEnter;
    @BindView(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;
    /**
     * Built at most once while non-null by showIllegalDialog; onLeftClick drops the reference.
     */
    private AccountWarnDialog warnDialog;

    /**
     * Kept so doSigned can dismiss the sign dialog after signing succeeds.
     */
    private GroupSignDialog groupSignDialog;
    private GroupDetailInfoResp.UListBean mChatAtItem;

    /**
     * Written only by the keyboard listeners in initData; closeKeyboard reads it to decide what to
     * close.
     */
    private boolean mKeyboardShow;//键盘的显示状态

    @BindView(R.id.tv_refresh)
    TextView tvRefresh;//刷新文本显示
    @BindView(R.id.tv_reload)
    TextView tvReload;//重新加载文本显示
    private boolean isHttpTimeOut = false;
    private boolean isDownData = false;
    private int timeType = 0;
    /**
     * tvReload passes this value to reloadData, and tvRefresh resets it to 0. On two timeouts in a
     * row it goes 0 → 1 → 0.
     */
    private int net_type = 0;//重新加载的类型，超时时在0和1之间切换

    @BindView(R.id.ll_chat)
    LinearLayout llChat;//消息列表+输入区域的容器
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;//错误页面显示的容器
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;//断网错误样式显示
    @BindView(R.id.ll_timeout)
    LinearLayout llTimeout;//超时错误样式显示

    /**
     * Order matters: initData parses mReq and sets mClassType, and initKeyBoardFragment reads both
     * to build the input fragment.
     */
    @Override
    protected void initEvent() {
        //初始化逻辑
        initData();
        //初始化输入区域fragment
        initKeyBoardFragment();
        //初始化其他监听
        initLocalListener();
        //注册广播
        startRegisterBroadcast();
        //记录当前界面
        BaseApps.addOfficial(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean isNeedJudgePop() {
        return true;
    }

    @Override
    protected boolean onLeftFinish() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the list fragment, then dismisses the warning dialog so it is not
        // left on screen; the instance is kept and showIllegalDialog can show it again.
        if (chatDetailFragment != null) {
            chatDetailFragment.onPause();
        }

        if (warnDialog != null) {
            warnDialog.dismiss();
        }
    }

    private void initArticleFragment(String reqJson) {
        // The picker gets the same chat request JSON as the list fragment. The listener is
        // attached right after show, so a confirm sends type 103 with the chosen ids and passes
        // the article items as the list argument of doSendMsgHttp.
        dialogFragment = ChatArticleDialog.newInstance(reqJson);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(new IChatArticleStringListener() {
            @Override
            public void onArticleConfirm(String ids, List<ChatDetailItem.ArticleItem> list) {
                // Empty ids mean nothing was picked; no article message (103) is sent.
                if (!TextUtils.isEmpty(ids)) {
                    mReq.setType("103");
                    mReq.setArticle(ids);
                    doSendMsgHttp(null, list);
                }
            }
        });
    }

    /**
     * 处理违规消息弹框
     */
    public void showIllegalDialog(String msg) {
        // An empty or null message does nothing. Otherwise the dialog is created only when none
        // exists, and its success callback finishes this activity.
        if (!TextUtils.isEmpty(msg)) {
            if (warnDialog == null) {
                warnDialog = new AccountWarnDialog(this, msg, new IHttpSuccessListener() {
                    @Override
                    public void onHttpSuccess() {
                        finish();
                    }
                });
                warnDialog.show();
                warnDialog.hide();
                warnDialog.setData();
            }
            // The back key inside the dialog finishes the activity; returning false leaves the
            // dialog's default key handling in place.
            warnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                    }
                    return false;
                }
            });
            // With outside touches disabled, the dialog is left only through its own callback or
            // the back key, and both finish the screen.
            warnDialog.setCanceledOnTouchOutside(false);
            warnDialog.show();
        }

    }

    /**
     * 拉起签到弹框
     */
    private void showGroupSignDialog(String json) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Skips showing when the fragment manager is destroyed or the activity is finishing, since
        // a dialog fragment cannot be added then.
        if (!supportFragmentManager.isDestroyed() && !isFinishing()) {
            // Stored in the field so doSigned can dismiss this exact instance once the sign
            // request succeeds.
            groupSignDialog = GroupSignDialog.newInstance(json);
            groupSignDialog.show(supportFragmentManager, "dialog");
            groupSignDialog.setListener(new IGroupSignListener() {
                @Override
                public void onSign() {
                    //去签到
                    doSigned();
                }

                @Override
                public void onGoodsBuy(H5Bean data) {
                    //链接购买
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        lg.d(TAG, "跳转H5 = " + JSON.toJSONString(data));
                        JumpActivityUtil.startActivityNoFinishExtra(ChatActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(data));
                    }
                }
            });
        }
    }

    /**
     * 拉起签到成功弹框
     */
    private void showGroupSignedDialog(String json) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Same guard as showGroupSignedDialog's counterpart. This local dialog is not kept,
        // because nothing dismisses it from code.
        if (!supportFragmentManager.isDestroyed() && !isFinishing()) {
            GroupSignedDialog groupSignedDialog = GroupSignedDialog.newInstance(json);
            groupSignedDialog.show(supportFragmentManager, "dialog");
            groupSignedDialog.setListener(new IGroupSignListener() {
                @Override
                public void onSign() {
                }

                @Override
                public void onGoodsBuy(H5Bean data) {
                    //链接购买
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        lg.d(TAG, "跳转H5 = " + JSON.toJSONString(data));
                        JumpActivityUtil.startActivityNoFinishExtra(ChatActivity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(data));
                    }
                }
            });
        }
    }

    private void doSigned() {
        // Signs in using this chat's id. On success the sign dialog is dismissed if it is still
        // showing, and the server JSON is handed to the signed dialog; on error the returned text
        // is shown as a toast.
        GroupHttp.getInstance().doSigned(this, mReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String json) {
                if (groupSignDialog != null && groupSignDialog.getShowsDialog()) {
                    groupSignDialog.dismiss();
                }
                showGroupSignedDialog(json);
            }

            @Override
            public void onError(String json) {
                showToast(json);
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initLocalListener() {
        //监听图片选择成功-把本地的图片给上报后台生成在线地址再发送给对方
        initPicOnline(0, 0, new IChooseHeadPicListener() {

            @Override
            public void onConfirm(LocalMedia result, int type) {
                // Requires a compressed path. The local path and the picked size go into both mReq
                // and the ContentDTO, so the local item shows the image at once; doUploadFileHttp
                // later puts the uploaded URL into the copied request's file field.
                if (result != null && result.getCompressPath() != null) {
                    FileUtils.pathToBase64ByUpload(result.getCompressPath());
                    mReq.setType("104");
                    mReq.setFile(result.getCompressPath());
                    mReq.setImg_h(result.getHeight());
                    mReq.setImg_w(result.getWidth());
                    ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                    contentDTO.setImg(result.getCompressPath());
                    contentDTO.setImg_w(result.getWidth());
                    contentDTO.setImg_h(result.getHeight());
                    doSendMsgHttp(contentDTO, null);
                }
            }
        });

        // Refresh always starts over with reload type 0 and resets net_type, whatever the last
        // timeout toggle left.
        tvRefresh.setOnClickListener(v -> {
            showProgressDialog();
            net_type = 0;
            if (chatDetailFragment != null) {
                chatDetailFragment.reloadData(0);
            }
        });
        //重新加载
        tvReload.setOnClickListener(v -> {
            // Reload uses the current net_type, which timeouts in onNetworkError keep switching
            // between 0 and 1.
            showProgressDialog();
            if (chatDetailFragment != null) {
                chatDetailFragment.reloadData(net_type);
            }
        });
    }

    /**
     * 接收socket消息
     */
    @Override
    protected void dealBroadcastSocketMsg(List<ChatDetailResp.ListDTO> msg) {
        // Socket messages pushed to this screen go straight to the list fragment, which must
        // already exist; initEvent creates it before the broadcast is registered.
        chatDetailFragment.setSocketMsg(msg);
    }

    public void refreshInvite(String url) {
        if (null != chatDetailFragment) {
            chatDetailFragment.refreshInviteNum(url);
        }
    }

    public void setKeyBoardFragmentShow(boolean show) {
        if (keyBoardFragment != null) {
            keyBoardFragment.setKeyboardShow(show);
        }
    }

    @Override
    public void doSingleBubblePop(BubbleBean bean) {
        super.doSingleBubblePop(bean);
        // The bubble popup appears only when the bubble's sid differs from this chat's toid. For
        // example, a bubble from the chat that is open shows nothing. getSid must not be null,
        // since equals is called on it.
        if (!bean.getSid().equals(mReq.getToid())) {
            //个人头像气泡
            showBubblePop(bean);
        }
    }

    private void initData() {
        // Reset on entry; doSendReal sets it to true after a successful send, so it tells whether
        // this screen sent anything.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_OWN_SEND_MSG", false);
        //监听键盘的显示和隐藏，显示时滚动到底部
        rootLinearLayout.addOnKeyboardShownListener(new KeyboardAwareLinearLayout.OnKeyboardShownListener() {
            @Override
            public void onKeyboardShown() {
                mKeyboardShow = true;
                if (chatDetailFragment != null) {
                    chatDetailFragment.scrollToEnd();
                    // After jumping to the end, the stored scroll offset is reset to 0 to match
                    // the new position.
                    chatDetailFragment.mScrollY = 0;
                }
            }
        });
        rootLinearLayout.addOnKeyboardHiddenListener(new KeyboardAwareLinearLayout.OnKeyboardHiddenListener() {
            @Override
            public void onKeyboardHidden() {
                mKeyboardShow = false;
            }
        });
        //聊天信息
        mReqJson = getIntent().getStringExtra("chatDetailReq");
        mIsOfficial = getIntent().getStringExtra("isOfficial");
        //从传值中获取数据作为参数传到fragment
        mReq = JSONObject.parseObject(mReqJson, ChatDetailListReq.class);
        //聊天标题
        setBaseTitleContent(mReq.getGroup_name());
        //设置背景颜色为浅灰色
        rlTitle.setBackgroundColor(Color.parseColor("#F2F2F2"));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.c_F2F2F2);
        lg.d("ChatActivity", "mReq = " + JSON.toJSONString(mReq));
        // Stored for initKeyBoardFragment, which passes it to the input fragment along with the
        // chat id.
        mClassType = mReq.getClass_type();
        //右侧类型
        if ("1002".equals(mReq.getClass_type())) {
            //以群的形式显示右侧
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        } else {
            if ("1001".equals(mReq.getClass_type())) {
                //以单聊的形式显示右侧
                setBaseTitleRightImage(R.mipmap.ic_share_more);
            } else {
                //以其他方式显示右侧
                setBaseTitleRightImage(R.mipmap.ic_user_circle);
            }
        }
        //初始化消息列表fragment
        initRvFragment(mReqJson);

        // Saves this chat's toid under SOCKET_GROUP_SID in shared preferences, for any code that
        // reads it there.
        SPUtils.put(ChatActivity.this, "SOCKET_GROUP_SID", mReq.getToid());
    }

    @Override
    protected void onRightClick() {
        //右侧点击，若是群聊点击后跳转群设置界面，若是单聊点击后跳转单聊详情界面
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        //右侧按钮点击需要关闭键盘
        closeKeyboard();
        if ("1002".equals(mReq.getClass_type())) {
            GroupBean groupBean = new GroupBean();
            groupBean.setId(mReq.getId());
            groupBean.setSid(mReq.getToid());
            //群详情界面
            JumpActivityUtil.startActivityForResult(
                    ChatActivity.this,
                    GroupManageActivity.class,
                    "groupDetail",
                    JSON.toJSONString(groupBean),
                    1002
            );
        } else {
            if ("1001".equals(mReq.getClass_type())) {
                //单聊详情界面
                JumpActivityUtil.startActivityForResult(
                        ChatActivity.this,
                        ChatDetailActivity.class,
                        "chatDetail",
                        JSON.toJSONString(mReq),
                        1006
                );
            }
        }
    }

    /**
     * 点击消息列表区域，隐藏输入区域键盘、选择的表情等
     */
    @OnTouch(R.id.fl_rv_content)
    boolean onTouch(View v, MotionEvent event) {
        lg.d("ConversationInputPanel", "onTouch = ");
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks after the keyboard closes.
        closeKeyboard();
        return false;
    }

    @Override
    protected void onLeftClick() {
        super.onLeftClick();
        lg.d("onClear", "onDestroy = ");
        if (chatDetailFragment != null) {
            // This method finishes the screen only inside clearReadNum's success callback, so the
            // unread count is cleared before leaving.
            chatDetailFragment.clearReadNum(new IHttpSuccessListener() {
                @Override
                public void onHttpSuccess() {
                    finish();
                }
            });
        }
        if (warnDialog != null) {
            warnDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The list fragment gets the back key first, through onBackChooseStep; only when that
        // returns false does the screen take the left-button path. Returning true consumes the key
        // in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {            //返回键的操作
            if (chatDetailFragment != null) {
                if (!chatDetailFragment.onBackChooseStep()) {
                    onLeftClick();
                }
            } else {
                onLeftClick();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 键盘弹出或收起时将消息列表滚动到底部
     */
    public void refreshRvHeight(boolean show, int position) {
        // Both parameters are ignored: whether the keyboard shows or hides, the list simply
        // scrolls to its end.
        if (chatDetailFragment != null) {
            chatDetailFragment.scrollToEnd();
        }
    }

    public void closeKeyboard() {
        if (keyBoardFragment != null) {
            // With the soft keyboard up, it is closed; otherwise the image/emoji panel is closed
            // instead.
            if (mKeyboardShow) {
                keyBoardFragment.closeKeyboard();
            } else {
                keyBoardFragment.closeImgEmoji();
            }
        }
    }

    private void initRvFragment(String reqJson) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Built from the same JSON as the intent. The sign listener is set before the add, so the
        // fragment's sign action always reaches doGroupSign.
        chatDetailFragment = ChatDetailFragment.newInstance(reqJson);
        chatDetailFragment.setListener(new IChatGroupSignListener() {
            @Override
            public void onSign() {
                doGroupSign();
            }
        });
        transaction.add(R.id.fl_rv_content, chatDetailFragment);
        transaction.commit();
        chatDetailFragment.setOnNetworkErrorListener(new INetworkListener() {
            @Override
            public void onNetworkSuccess() {
                //请求成功
                dismissProgressDialog();
                llChat.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(String msg) {
                //不可用和超时
                dismissProgressDialog();
                llChat.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
                // The message decides the layout. The no_net string shows the no-network view and
                // sets reload type 0. "1" is a timeout that flips net_type, for example 0 → 1 on
                // the first timeout and back to 0 on the next. "0" shows the timeout view with
                // type 0 and leaves net_type unchanged. Any other text shows only the error
                // container. msg must not be null.
                if (msg.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))) {
                    llNoNet.setVisibility(View.VISIBLE);
                    llTimeout.setVisibility(View.GONE);
                    //网络不可用
                    chatDetailFragment.setNet_type(0);
                    showToast("网络连接不可用，请检查网络设置");
                } else {
                    if (msg.equals("1")) {
                        //超时，重新加载类型在0和1之间切换
                        switch (net_type) {
                            case 0:
                                net_type = 1;
                                break;
                            case 1:
                                net_type = 0;
                                break;
                        }
                        llNoNet.setVisibility(View.GONE);
                        llTimeout.setVisibility(View.VISIBLE);
                        chatDetailFragment.setNet_type(net_type);
                    } else if (msg.equals("0")) {
                        llNoNet.setVisibility(View.GONE);
                        llTimeout.setVisibility(View.VISIBLE);
                        chatDetailFragment.setNet_type(0);
                    }
                }
            }
        });
    }

    /**
     * 拉群签到接口
     */
    private void doGroupSign() {
        showProgressDialog("数据处理中……");
        // The first step of signing: doSign's answer fills the sign dialog, whose sign button then
        // calls doSigned. Any error shows the same timeout toast, whatever the server sent.
        GroupHttp.getInstance().doSign(this, mReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                showGroupSignDialog(msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(ChatActivity.this, "数据加载超时");
                dismissProgressDialog();
            }
        });

    }

    private void initKeyBoardFragment() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Needs mClassType and mReq from initData; the input fragment receives the class type and
        // the chat id.
        keyBoardFragment = KeyBoardFragment.newInstance(mClassType, mReq.getId());
        keyBoardFragment.setListener(new IKeyboardListener() {
            @Override
            public void chooseIPic(int type) {
                //根据类型选择照片
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                doClickCamera(type);
            }

            @Override
            public void chooseICard() {
                //点击名片
                CommonDialogUtil.getInstance().show(ChatActivity.this, "确认发送您的名片吗？", "取消", "确认", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        doCardHttp();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }

            @Override
            public void goToSign() {
            }

            @Override
            public void sendFile() {

            }

            @Override
            public void sendGift() {
            }

            @Override
            public void goToCollect() {
            }

            @Override
            public void sendIContentMsg(ChatSendItem item) {
                //发送消息
                lg.d("ChatTest", "sendIContentMsg tempQuote = " + JSON.toJSONString(item));
                // Type 100 text. The quote goes into the local item only when it is non-empty,
                // while mReq always receives the item's quote, even an empty one.
                mReq.setType("100");
                mReq.setContent(item.getContent());
                // at_mid and the quote are this text's own: a text without them clears them.
                mReq.setAt_mid(item.getAt_mid());
                mReq.setQuote_content(item.getQuote_content());
                ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                if (!TextUtils.isEmpty(item.getQuote_content())) {
                    contentDTO.setQuote_content(item.getQuote_content());
                }
                contentDTO.setTxt(item.getContent());
                doSendMsgHttp(contentDTO, null);
            }


            @Override
            public void chooseIArticle() {
                //点击文章
                initArticleFragment(mReqJson);
            }

            @Override
            public void chooseAudioRecord(Uri uri, String duration) {
                //点击发送语音，成功
                lg.d("ChatActivity", "voice chooseAudioRecord duration = " + duration);
                File result = null;
                // A null uri is ignored. A file that is missing or zero bytes long is logged and
                // not sent. Otherwise the uri's path is sent together with the recorder's duration
                // string.
                if (uri != null) {
                    result = new File(uri.getPath());
                    lg.d("ChatActivity", "voice chooseAudioRecord path = " + result.getAbsolutePath());
                    lg.d("ChatActivity", "voice chooseAudioRecord length = " + result.length());
                    if (!result.exists() || result.length() == 0) {
                        Log.e("ConversationViewModel", "send audio file fail");
                    } else {
                        doSendVoice(uri.getPath(), duration);
                    }
                }
            }

            @Override
            public void showError(String error) {

            }

            //检查权限
            @Override
            public void requestAudioPermission(IHttpListener listener) {
                // When the microphone is already granted, the listener is answered at once.
                // Otherwise doClickVoice stores it and requests code 200, and
                // onRequestPermissionsResult answers it later.
                if (ActivityCompat.checkSelfPermission(ChatActivity.this,
                        Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    listener.onSuccess("");
                } else {
                    doClickVoice(listener);
                }
            }
        });
        transaction.add(R.id.fl_keyboard_content, keyBoardFragment);
        transaction.commit();
    }

    /**
     * The explanation popup shown while a permission request is pending. It is dismissed in
     * doGoPermission's callbacks and in onRequestPermissionsResult.
     */
    private PopupWindow mPopupWindow;

    private void doClickCamera(int type) {
        // Runs only when ClickRepeatUtil.isFastClick() returns true. In CHECK_MODE the first
        // attempt shows an explanation dialog and, on confirm, a popup anchored to the title bar;
        // later attempts, or any attempt outside CHECK_MODE, go straight to the permission check.
        if (ClickRepeatUtil.isFastClick()) {
            if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
                if (!isEnter) {
                    CommonDialogUtil.getInstance().show(ChatActivity.this, "当前操作需要访问您的相机和相册用于发送图片", "取消", "确认", new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            isEnter = true;
                            mPopupWindow = new PopPermissionDialog().PopupWindow(ChatActivity.this, rlTitle, "相机权限使用说明：", "需要访问您的相机和相册用于上传头像");
                            doGoPermission(type);
                        }

                        @Override
                        public void onError(String msg) {
                            isEnter = false;
                        }
                    });
                } else {
                    doGoPermission(type);
                }
            } else {
                doGoPermission(type);
            }
        }
    }

    private void doGoPermission(int type) {
        // Either outcome dismisses the explanation popup. Only success opens the camera/gallery
        // chooser with the type from the input fragment.
        doHasPermission(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                chooseCameraGalleryPic(type);
            }

            @Override
            public void onError(String msg) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Answered when the request-code 201 result arrives, or at once when storage access is already
     * held.
     */
    private IHttpListener mAlbumListener;

    /**
     * Answered by the request-code 200 result, or when the all-files settings screen returns with
     * request 300.
     */
    private IHttpListener mAudioRecordListener;

    /**
     * 判断读写存储权限
     */
    private void doHasPermission(IHttpListener listener) {
        // The listener is stored before the check, because the denied path can only answer it
        // later from onRequestPermissionsResult. Both read and write storage must be granted to
        // skip the request.
        mAlbumListener = listener;
        boolean permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (permissionState) {
            mAlbumListener.onSuccess("");
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    201);
        }
    }

    /**
     * 判断录音权限
     */
    private void doClickVoice(IHttpListener listener) {
        // Every path requests RECORD_AUDIO with code 200 and keeps the caller's listener for the
        // result. The CHECK_MODE explanation dialog and popup appear only until the user first
        // confirms.
        if (ClickRepeatUtil.isFastClick()) {
            if (SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")) {
                if (!isVioceEnter) {
                    CommonDialogUtil.getInstance().show(ChatActivity.this, "当前操作需要访问您的麦克风用于语音", "取消", "确认", new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            isVioceEnter = true;
                            mPopupWindow = new PopPermissionDialog().PopupWindow(ChatActivity.this, rlTitle, "麦克风权限使用说明：", "需要访问您的麦克风用于语音");
                            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},
                                    200);
                            mAudioRecordListener = listener;
                        }

                        @Override
                        public void onError(String msg) {
                            isVioceEnter = false;
                        }
                    });
                } else {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},
                            200);
                    mAudioRecordListener = listener;
                }
            } else {
                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},
                        200);
                mAudioRecordListener = listener;
            }
        }
    }

    private void doUploadFileHttp(File result, String duration, int type, ChatDetailListReq req) {
        // On success the response is parsed for its URL. Type 101 puts it in content and type 104
        // puts it in file, both on the copied request, which is then sent; any other type sends
        // nothing. On error, a toast is shown and the local item with this send id is marked
        // failed (status 2).
        UpImgHttp.getInstance().doUpdateFile(this, result, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                PicResp resp = JSONObject.parseObject(msg, PicResp.class);
                if (101 == type) {
                    req.setContent(resp.getUrl());
                    doSendReal(req);
                } else if (104 == type) {
                    req.setFile(resp.getUrl());
                    doSendReal(req);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
                if (chatDetailFragment != null) {
                    chatDetailFragment.reSendOwnMsg(req.getSend_id(), 2, "", 0, null);
                }
            }
        });
    }

    /**
     * 发送语音消息
     */
    private void doSendVoice(String path, String duration) {
        // Content holds the local file path here; after upload, doUploadFileHttp replaces it with
        // the URL on the copied request only.
        mReq.setType("101");
        mReq.setContent(path);
        mReq.setDuration(duration);
        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
        contentDTO.setAudio(path);
        contentDTO.setDuration(duration);
        doSendMsgHttp(contentDTO, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (200 == requestCode) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            // All results are ANDed together, starting from 1. For example, [GRANTED, DENIED]
            // gives 1&1 = 1, then 1&0 = 0, so no callback runs. An empty array leaves sum at 1.
            int sum = 1;
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        sum &= 1;
                    } else {
                        sum &= 0;
                    }
                }
            }
            if (1 == sum) {
                // From Android 11 (API 30) on, all-files access is also required. Without it the
                // system settings page opens with request 300, and onActivityResult answers the
                // listener once access is held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        if (mAudioRecordListener != null) {
                            mAudioRecordListener.onSuccess("");
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 300);
                    }
                } else {
                    if (mAudioRecordListener != null) {
                        mAudioRecordListener.onSuccess("");
                    }
                }
            }
        }
        if (201 == requestCode) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            // Only the first entry is checked, which is READ_EXTERNAL_STORAGE given the order
            // requested in doHasPermission. Either answer is forwarded to the stored album
            // listener.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mAlbumListener != null) {
                    mAlbumListener.onSuccess("");
                }
            } else {
                if (mAlbumListener != null) {
                    mAlbumListener.onError("");
                }
            }
        }
    }

    private void doCardHttp() {
        mReq.setType("102");
        // The card uses the saved profile: AVATAR, NICK_NAME, and ID for both card_id and
        // card_vid, with an empty brand. The same values go into the request and the local
        // ContentDTO, so both show the same card. doSendMsgHttp parses card_id with
        // Integer.valueOf, so ID must be numeric.
        mReq.setCard_avatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        mReq.setCard_brand("");
        mReq.setCard_id(SPUtils.get(BaseApps.getInstance(), "ID"));
        mReq.setCard_name(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        mReq.setCard_vid(SPUtils.get(BaseApps.getInstance(), "ID"));
        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
        contentDTO.setCard_avatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        contentDTO.setCard_brand("");
        contentDTO.setCard_id(SPUtils.get(BaseApps.getInstance(), "ID"));
        contentDTO.setCard_name(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        contentDTO.setCard_vid(SPUtils.get(BaseApps.getInstance(), "ID"));
        doSendMsgHttp(contentDTO, null);
    }

    /**
     * 发送消息，先给当前聊天界面增加一条数据，再发送给后台，根据后台响应更新这条消息的发送状态
     */
    private void doSendMsgHttp(ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO, List<ChatDetailItem.ArticleItem> list) {
        // Puts the message into the list before the server has it. The random 8-character send id
        // is the only link between this local item and the later reSendOwnMsg call. Status 1 marks
        // it as sending; doSendReal reports 0 on success and 2 on failure for the same id, and a
        // failed upload reports 2.
        ChatDetailItem item = new ChatDetailItem();
        item.setChatTime(System.currentTimeMillis());
        item.setPosition(ChatBindEnum.right.getName());
        item.setId(SPUtils.get(BaseApps.getInstance(), "UID"));
        // The caller must set mReq's type first, because the local item's type is parsed from it
        // and a non-numeric type throws. Each branch copies the fields for its type from
        // contentDTO. Article type 103 reads only the list and is passed a null contentDTO, so it
        // needs a non-null list.
        item.setTyp(Integer.parseInt(mReq.getType()));
        item.setAvatar(SPUtils.get(BaseApps.getInstance(), "AVATAR"));
        item.setName(SPUtils.get(BaseApps.getInstance(), "NICK_NAME"));
        if (100 == item.getTyp()) {
            item.setTxt(contentDTO.getTxt());
            if (!TextUtils.isEmpty(contentDTO.getQuote_content())) {
                item.setQuote_content(contentDTO.getQuote_content());
            }
        } else if (107 == item.getTyp()) {
            item.setAddress(contentDTO.getAddress());
            item.setClockTime(contentDTO.getClockTime());
            item.setLatitude(contentDTO.getLatitude());
            item.setLongitude(contentDTO.getLongitude());
            item.setRemark(contentDTO.getRemark());
        } else if (101 == item.getTyp()) {
            item.setAudioUrl(contentDTO.getAudio());
            item.setDuration(contentDTO.getDuration());
        } else if (104 == item.getTyp()) {
            item.setImg(contentDTO.getImg());
            item.setWidth(contentDTO.getImg_w());
            item.setHeight(contentDTO.getImg_h());
            lg.d("ChatDetailFragment", "重构send setImg = " + item.getWidth());
            lg.d("ChatDetailFragment", "重构send setImg = " + item.getHeight());
        } else if (103 == item.getTyp()) {
            lg.d("ChatDetailFragment", "重构send setList0 = " + list.size());
            item.setList(list);
            lg.d("ChatDetailFragment", "重构send setList1 = " + item.getList().size());
        } else if (102 == item.getTyp()) {
            // The saved ID string becomes an Integer here, for example "123" → 123; a non-numeric
            // ID throws before the item is added.
            item.setCard_id(Integer.valueOf(contentDTO.getCard_id()));
            item.setCard_name(contentDTO.getCard_name());
            item.setCard_brand(contentDTO.getCard_brand());
            item.setCard_avatar(contentDTO.getCard_avatar());
            item.setCard_vid(contentDTO.getCard_vid());
        }
        String sendId = Tools.getRandomChar(8);
        item.setSendId(sendId);
        item.setStatus(1);
        item.setOutGoing(true);
        if (chatDetailFragment != null) {
            chatDetailFragment.sendOwnMsg(item);
        }

        // Must be set before the upload or doSendReal starts, because both response handlers read
        // the send id back from the request. Each send takes its own copy of mReq, so a later
        // send does not change what this one's upload and answer read.
        mReq.setSend_id(sendId);
        ChatDetailListReq req = JSONObject.parseObject(JSON.toJSONString(mReq), ChatDetailListReq.class);

        // Voice and image need their local file uploaded before sending, and the upload callback
        // finishes the send with this same copy. All other types are sent at once.
        if (101 == item.getTyp()) {
            File result = new File(contentDTO.getAudio());
            doUploadFileHttp(result, contentDTO.getDuration(), item.getTyp(), req);
        } else if (104 == item.getTyp()) {
            File result = new File(contentDTO.getImg());
            doUploadFileHttp(result, "", item.getTyp(), req);
        } else {
            doSendReal(req);
        }
    }


    /**
     * 把要@的成员交给输入区域处理
     */
    public void dealAtData(GroupDetailInfoResp.UListBean item) {
        //@成员
        if (keyBoardFragment != null) {
            // A null member is ignored; otherwise the member goes to the input fragment, which
            // fills in the @ mention.
            if (item != null) {
                keyBoardFragment.dealAtData(item, 2);
            }
        }
    }

    @Override
    public void dealChatMeta(List<ChatDetailResp.ListDTO> msg) {
        // Meta messages take the same path as socket messages, straight into the list fragment.
        chatDetailFragment.setSocketMsg(msg);
    }

    /**
     * 调用后台接口发送消息，并更新本地消息的发送状态
     */
    private void doSendReal(ChatDetailListReq req) {
        lg.d("ChatTest", "mReq = " + JSON.toJSONString(req));
        ChatHttp.getInstance().doV3SendMsg(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The quote is cleared on the shared mReq, not on the sent copy, so on both
                // outcomes the next send starts with no quote.
                mReq.setQuote_content("");
                ChatDetailSendMsgResp resp = JSONObject.parseObject(msg, ChatDetailSendMsgResp.class);
                // Marks that this screen has sent a message; initData resets the flag on entry.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_OWN_SEND_MSG", true);
                List<ChatDetailResp.ListDTO> msgList = new ArrayList<>();
                msgList.add(resp.getNotice());
                ChatDetailResp.ListDTO.DataDTO.FromDTO fromDTO = resp.getNotice().getData().getFrom();
                try {
                    if (chatDetailFragment != null) {
                        // Links the local send id to the server's chat id. The item is then marked
                        // sent (status 0) with the server's image or audio URL for types 104 and
                        // 101, or the request content for any other type. Exceptions in these
                        // updates are logged and dropped.
                        chatDetailFragment.setOwnChatId(req.getSend_id(), resp.getNotice().getData().getChat_id());
                        if ("104".equals(req.getType())) {
                            chatDetailFragment.reSendOwnMsg(req.getSend_id(), 0, resp.getNotice().getData().getContent().getImg(), 104, fromDTO);
                        } else if ("101".equals(req.getType())) {
                            chatDetailFragment.reSendOwnMsg(req.getSend_id(), 0, resp.getNotice().getData().getContent().getAudio(), 101, fromDTO);
                        } else {
                            chatDetailFragment.reSendOwnMsg(req.getSend_id(), 0, req.getContent(), Integer.valueOf(req.getType()), fromDTO);
                        }
                    }
                } catch (Exception e) {
                    lg.d("HeadlineArticleCrash", "发送消息成功 = " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(String msg) {
                mReq.setQuote_content("");
                showToast(msg);
                try {
                    if (chatDetailFragment != null) {
                        // Marks the item with this send id as failed (status 2); the empty content
                        // and type 0 mean no content is updated.
                        chatDetailFragment.reSendOwnMsg(req.getSend_id(), 2, "", 0, null);
                    }
                } catch (Exception e) {
                    lg.d("HeadlineArticleCrash", "发送消息失败 = " + e.getLocalizedMessage());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(type)) {
                        "1".equals(type);
                    }
                }

            }
        } else if (1002 == requestCode) {
            // Requests 1002 and 1003 close this chat when the opened screen returns RESULT_OK.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (1003 == requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (1004 == requestCode) {
            //地图的跳转
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String locationJson = data.getStringExtra("locationBean");//地图选中地点信息
                    lg.d("locationTest result = ", JSON.toJSONString(locationJson));
                    if (!TextUtils.isEmpty(locationJson)) {
                        mReq.setType("107");
                        mReq.setContent(locationJson);
                        LocationBean locationBean = JSONObject.parseObject(locationJson, LocationBean.class);
                        ChatDetailResp.ListDTO.DataDTO.ContentDTO contentDTO = new ChatDetailResp.ListDTO.DataDTO.ContentDTO();
                        contentDTO.setAddress(locationBean.getAddress());
                        contentDTO.setClockTime(locationBean.getClockTime());
                        contentDTO.setLatitude(locationBean.getLatitude());
                        contentDTO.setLongitude(locationBean.getLongitude());
                        contentDTO.setRemark(locationBean.getRemark());
                        doSendMsgHttp(contentDTO, null);
                    }
                }
            }
        } else if (1005 == requestCode) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> rltList = null;

                if (data != null) {
                    rltList = data.getStringArrayListExtra("paths");
                    if (rltList != null && rltList.size() > 0) {
                        Log.i(TAG, "【文件选择】选中了发送的文件" + rltList.get(0));
                    }

                } else {
                    Log.w(TAG, "没有选中有效的文件路径，发送没有继续！");
                }

            }
        } else if (1006 == requestCode) {
            // The chat-detail screen (request 1006) returning RESULT_OK sets CHAT_DETAIL_DELETE in
            // shared preferences and closes this chat.
            if (resultCode == RESULT_OK) {
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_DELETE", true);
                finish();
            }
        } else if (300 == requestCode && Environment.isExternalStorageManager()) {
            if (mAudioRecordListener != null) {
                mAudioRecordListener.onSuccess("");
            }
        }

    }
}
