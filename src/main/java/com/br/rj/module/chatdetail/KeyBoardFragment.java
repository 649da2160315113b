package com.br.rj.module.chatdetail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.chat.dialog.SendVoiceDialog;
import com.br.rj.module.chat.entity.ChatSendItem;
import com.br.rj.module.chat.listener.IKeyboardListener;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.ui.BaseFragment;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入区域 of the chat screen. One row holds the voice switch, the text box (or the hold-to-talk
 * button), the emoji and tool buttons and 发送; below it a panel shows either the emoji grid or the
 * tool grid (相册, 拍照, 名片, and 文章 in group chats). Everything the user sends or picks goes to
 * the host through IKeyboardListener. A quoted message (setCite) shows above the row and goes out
 * with the next text; members picked with dealAtData are inserted as "@name " and sent as at_mid
 * while their mention is still in the text. Chats that are not single or group chats (official
 * accounts) start with the official bar, whose keyboard button opens the input row. When the user
 * may not speak (setKeyboardShow(false)) a notice replaces the input.
 */
public class KeyBoardFragment extends BaseFragment {

    private static final String CLASS_SINGLE = "1001";
    private static final String CLASS_GROUP = "1002";
    private static final int TOOL_GALLERY = 1;
    private static final int TOOL_CAMERA = 2;
    private static final int TOOL_CARD = 3;
    private static final int TOOL_ARTICLE = 4;

    @BindView(R.id.iv_add)
    ImageView ivAdd;//更多
    @BindView(R.id.iv_smile)
    ImageView ivSmile;//表情
    @BindView(R.id.iv_voice)
    ImageView ivVoice;//语音切换
    @BindView(R.id.tv_voice)
    TextView tvVoice;//按住说话
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.ll_smile)
    LinearLayout llSmile;//表情面板
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl)
    RelativeLayout rl;//输入行
    @BindView(R.id.rv_smile)
    RecyclerView rvSmile;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;//工具面板
    @BindView(R.id.ll_official)
    LinearLayout llOfficial;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_unchat)
    LinearLayout llUnChat;//不能发言
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;//表情和工具面板
    @BindView(R.id.tv_no_bb)
    TextView tvNoBB;
    @BindView(R.id.iv_keyboard_up)
    ImageView ivKeyboardUp;
    @BindView(R.id.iv_keyboard_down)
    ImageView ivKeyboardDown;
    @BindView(R.id.rv_official)
    RecyclerView rvOfficial;
    @BindView(R.id.ll_cite)
    LinearLayout llCite;//引用
    @BindView(R.id.tv_cite)
    TextView tvCite;
    @BindView(R.id.iv_cite)
    ImageView ivCite;//关闭引用

    private String mClassType;
    private String mId;
    private IKeyboardListener mListener;
    private boolean isVoiceMode;
    private boolean mVoiceCancel;
    private float mDownY;
    private SendVoiceDialog mVoiceDialog;
    private ChatDetailItem mCiteItem;
    /**
     * Members picked for @ in this text, in the order picked.
     */
    private final List<GroupDetailInfoResp.UListBean> mAtList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> smileAdapter;

    public static KeyBoardFragment newInstance(String classType, String id) {
        KeyBoardFragment fragment = new KeyBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classType", classType);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(IKeyboardListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassType = getArguments().getString("classType");
            mId = getArguments().getString("id");
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_key_board;
    }

    @Override
    protected void initView(View view) {
        boolean isChat = CLASS_SINGLE.equals(mClassType) || CLASS_GROUP.equals(mClassType);
        llOfficial.setVisibility(isChat ? View.GONE : View.VISIBLE);
        llChat.setVisibility(isChat ? View.VISIBLE : View.GONE);
        ivKeyboardDown.setVisibility(isChat ? View.GONE : View.VISIBLE);
        llUnChat.setVisibility(View.GONE);
        llKeyboard.setVisibility(View.GONE);
        llCite.setVisibility(View.GONE);
        rvOfficial.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        switchVoice(false);
        refreshSendButton();

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSendButton();
            }
        });
        // Tapping into the text box brings the soft keyboard, so the panel makes way.
        et.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                closeImgEmoji();
            }
            return false;
        });
        tvVoice.setOnTouchListener((v, event) -> onVoiceTouch(event));

        ivVoice.setOnClickListener(this);
        ivSmile.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ivCite.setOnClickListener(this);
        ivKeyboardUp.setOnClickListener(this);
        ivKeyboardDown.setOnClickListener(this);
        initToolRv();
        initSmileRv();
    }

    @Override
    protected void initData(Context context) {
        String cached = SPUtils.get(BaseApps.getInstance(), "SMILE_LIST");
        if (!TextUtils.isEmpty(cached)) {
            smileAdapter.setNewData(parseSmile(cached));
        } else {
            BaseApps.getInstance().doEmojiHttp(new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    if (smileAdapter != null && isAdded()) {
                        smileAdapter.setNewData(parseSmile(msg));
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    /**
     * The emoji list is a JSON array of emoji strings, either bare or under "list".
     */
    private List<String> parseSmile(String json) {
        List<String> list = new ArrayList<>();
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                list.addAll(JSON.parseArray(trimmed, String.class));
            } else {
                JSONObject object = JSON.parseObject(trimmed);
                if (object != null && object.getJSONArray("list") != null) {
                    list.addAll(object.getJSONArray("list").toJavaList(String.class));
                }
            }
        } catch (RuntimeException e) {
            lg.e(TAG, "smile " + e);
        }
        return list;
    }

    private void initSmileRv() {
        rvSmile.setLayoutManager(new GridLayoutManager(getContext(), 8));
        smileAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chat_smile, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
                helper.getView(R.id.tv).setOnClickListener(v -> insertText(item));
            }
        };
        rvSmile.setAdapter(smileAdapter);
    }

    private void initToolRv() {
        List<StringItem> tools = new ArrayList<>();
        tools.add(new StringItem(TOOL_GALLERY, "相册"));
        tools.add(new StringItem(TOOL_CAMERA, "拍照"));
        tools.add(new StringItem(TOOL_CARD, "名片"));
        // Articles are the group's recommended ones, so only group chats offer them.
        if (CLASS_GROUP.equals(mClassType)) {
            tools.add(new StringItem(TOOL_ARTICLE, "文章"));
        }
        rvChat.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvChat.setAdapter(new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_chat_tool, tools) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                helper.setText(R.id.tv, item.getName());
                helper.getView(R.id.ll).setOnClickListener(v -> onToolClick(item.getId()));
            }
        });
    }

    private void onToolClick(int id) {
        if (mListener == null) {
            return;
        }
        closeImgEmoji();
        switch (id) {
            case TOOL_GALLERY:
                mListener.chooseIPic(ChooseHeadPicActivity.TYPE_GALLERY);
                break;
            case TOOL_CAMERA:
                mListener.chooseIPic(ChooseHeadPicActivity.TYPE_CAMERA);
                break;
            case TOOL_CARD:
                mListener.chooseICard();
                break;
            case TOOL_ARTICLE:
                mListener.chooseIArticle();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                if (isVoiceMode) {
                    switchVoice(false);
                    showSoftKeyboard();
                } else if (mListener != null) {
                    // Voice mode only opens once the microphone may be used.
                    mListener.requestAudioPermission(new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            if (isAdded() && et != null) {
                                switchVoice(true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
                }
                break;
            case R.id.iv_smile:
                togglePanel(true);
                break;
            case R.id.iv_add:
                togglePanel(false);
                break;
            case R.id.tv_send:
                doSend();
                break;
            case R.id.iv_cite:
                clearCite();
                break;
            case R.id.iv_keyboard_up:
                llOfficial.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_keyboard_down:
                closeKeyboard();
                closeImgEmoji();
                llChat.setVisibility(View.GONE);
                llOfficial.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the emoji panel (smile true) or the tool panel, or closes it when that one is open.
     */
    private void togglePanel(boolean smile) {
        boolean open = llKeyboard.getVisibility() == View.VISIBLE
                && (smile ? llSmile.getVisibility() == View.VISIBLE : rvChat.getVisibility() == View.VISIBLE);
        if (open) {
            closeImgEmoji();
            if (smile) {
                showSoftKeyboard();
            }
            return;
        }
        closeKeyboard();
        if (smile && isVoiceMode) {
            switchVoice(false);
        }
        llKeyboard.setVisibility(View.VISIBLE);
        llSmile.setVisibility(smile ? View.VISIBLE : View.GONE);
        rvChat.setVisibility(smile ? View.GONE : View.VISIBLE);
    }

    private void switchVoice(boolean voice) {
        isVoiceMode = voice;
        et.setVisibility(voice ? View.GONE : View.VISIBLE);
        tvVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
        ivVoice.setImageResource(voice ? R.drawable.chat_ic_keyboard : R.drawable.ic_voice);
        if (voice) {
            closeKeyboard();
            closeImgEmoji();
        }
        refreshSendButton();
    }

    /**
     * 发送 replaces the tool button while there is text to send.
     */
    private void refreshSendButton() {
        boolean hasText = !isVoiceMode && et.getText().toString().trim().length() > 0;
        tvSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        ivAdd.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    /**
     * Hold to record; release to send, or slide up (60dp) and release to throw the clip away.
     */
    private boolean onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mVoiceCancel = false;
                tvVoice.setText("松开 结束");
                showVoiceDialog();
                return true;
            case MotionEvent.ACTION_MOVE:
                mVoiceCancel = mDownY - event.getRawY() > DisplayUtils.dip2px(getContext(), 60);
                tvVoice.setText(mVoiceCancel ? "松开手指，取消发送" : "松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tvVoice.setText("按住 说话");
                if (mVoiceDialog != null) {
                    if (mVoiceCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mVoiceDialog.cancelVoice();
                    } else {
                        mVoiceDialog.sendVoice();
                    }
                }
                return true;
        }
        return false;
    }

    private void showVoiceDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mVoiceDialog == null) {
            // The recorder reports a clip as "<seconds>,<file path>".
            mVoiceDialog = new SendVoiceDialog(getActivity(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    int split = msg.indexOf(',');
                    if (split <= 0 || mListener == null) {
                        return;
                    }
                    String duration = msg.substring(0, split);
                    String path = msg.substring(split + 1);
                    mListener.chooseAudioRecord(Uri.fromFile(new File(path)), duration);
                }

                @Override
                public void onError(String msg) {
                    if (mListener != null) {
                        mListener.showError(msg);
                    }
                    showToast(getActivity(), msg);
                }
            });
        }
        mVoiceDialog.show();
    }

    private void doSend() {
        String content = et.getText().toString().trim();
        if (TextUtils.isEmpty(content) || mListener == null) {
            return;
        }
        ChatSendItem item = new ChatSendItem();
        item.setContent(content);
        if (mCiteItem != null) {
            item.setQuote_content(JSON.toJSONString(mCiteItem));
        }
        // Only members whose mention is still in the text are sent.
        StringBuilder atMid = new StringBuilder();
        for (GroupDetailInfoResp.UListBean bean : mAtList) {
            if (content.contains("@" + bean.getName())) {
                if (atMid.length() > 0) {
                    atMid.append(",");
                }
                atMid.append(bean.getId());
            }
        }
        if (atMid.length() > 0) {
            item.setAt_mid(atMid.toString());
        }
        mListener.sendIContentMsg(item);
        et.setText("");
        mAtList.clear();
        clearCite();
    }

    private void insertText(String text) {
        int start = Math.max(et.getSelectionStart(), 0);
        et.getText().insert(start, text);
    }

    /**
     * 引用：the message goes out as quote_content with the next text.
     */
    public void setCite(ChatDetailItem item) {
        if (item == null || llCite == null) {
            return;
        }
        mCiteItem = item;
        String summary;
        switch (item.getTyp()) {
            case 100:
                summary = item.getTxt();
                break;
            case 101:
                summary = "[语音] " + item.getDuration() + "''";
                break;
            case 102:
                summary = "[名片] " + item.getCard_name();
                break;
            case 103:
                summary = item.getList() != null && !item.getList().isEmpty() ? "[链接] " + item.getList().get(0).getArticle_title() : "[链接]";
                break;
            case 104:
                summary = "[图片]";
                break;
            case 105:
                summary = "[链接] " + item.getTitle();
                break;
            case 112:
                summary = "[公众号名片] " + item.getCard_name();
                break;
            default:
                summary = "";
                break;
        }
        tvCite.setText(item.getName() + "：" + summary);
        llCite.setVisibility(View.VISIBLE);
        if (isVoiceMode) {
            switchVoice(false);
        }
        showSoftKeyboard();
    }

    private void clearCite() {
        mCiteItem = null;
        if (llCite != null) {
            llCite.setVisibility(View.GONE);
        }
    }

    /**
     * @ a member. type 2 puts in the whole "@name " (picked from the message list); type 1 only
     * "name ", after an "@" the user typed.
     */
    public void dealAtData(GroupDetailInfoResp.UListBean item, int type) {
        if (item == null || et == null || TextUtils.isEmpty(item.getName())) {
            return;
        }
        if (isVoiceMode) {
            switchVoice(false);
        }
        insertText((2 == type ? "@" : "") + item.getName() + " ");
        boolean known = false;
        for (GroupDetailInfoResp.UListBean bean : mAtList) {
            if (TextUtils.equals(bean.getId(), item.getId())) {
                known = true;
                break;
            }
        }
        if (!known) {
            mAtList.add(item);
        }
        showSoftKeyboard();
    }

    /**
     * false replaces the input with the notice that the user may not speak here.
     */
    public void setKeyboardShow(boolean show) {
        if (llChat == null) {
            return;
        }
        if (show) {
            llUnChat.setVisibility(View.GONE);
            boolean isChat = CLASS_SINGLE.equals(mClassType) || CLASS_GROUP.equals(mClassType);
            llChat.setVisibility(isChat ? View.VISIBLE : View.GONE);
            llOfficial.setVisibility(isChat ? View.GONE : View.VISIBLE);
        } else {
            closeKeyboard();
            closeImgEmoji();
            llChat.setVisibility(View.GONE);
            llOfficial.setVisibility(View.GONE);
            llUnChat.setVisibility(View.VISIBLE);
            tvNoBB.setText("当前无法发言");
        }
    }

    private void showSoftKeyboard() {
        if (et == null || getContext() == null) {
            return;
        }
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void closeKeyboard() {
        if (et == null || getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * Closes the emoji / tool panel.
     */
    public void closeImgEmoji() {
        if (llKeyboard != null) {
            llKeyboard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (mVoiceDialog != null) {
            mVoiceDialog.dismiss();
            mVoiceDialog = null;
        }
        super.onDestroyView();
    }
}
