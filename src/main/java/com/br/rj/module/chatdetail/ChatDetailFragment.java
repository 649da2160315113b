package com.br.rj.module.chatdetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.ChatDetailResp;
import com.br.rj.http.bean.entity.GroupDetailInfoResp;
import com.br.rj.http.bean.entity.GroupInfoResp;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.http.bean.entity.item.video.ChatVideoBean;
import com.br.rj.http.bean.net.ChatHttp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.IHttpSuccessListener;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.listener.IChatDetailShowCardListener;
import com.br.rj.module.chat.listener.IChatDetailShowImgListener;
import com.br.rj.module.chat.listener.IChatDetailShowMetaListener;
import com.br.rj.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.br.rj.module.chat.listener.IChatDetailShowVideoListener;
import com.br.rj.module.chat.listener.IChatDetailShowVoiceListener;
import com.br.rj.module.chat.listener.IChatGroupSignListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.chat.listener.INetworkListener;
import com.br.rj.module.chatdetail.base.ChatDetailRefreshLayoutFragment;
import com.br.rj.module.chatdetail.binder.CDCenterTvViewBinder;
import com.br.rj.module.chatdetail.binder.CDEmptyTvViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftArticleViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftCardViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftClockViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftIvViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftMetaViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftOfficialViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftTvViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftVideoViewBinder;
import com.br.rj.module.chatdetail.binder.CDLeftVoiceViewBinder;
import com.br.rj.module.chatdetail.binder.CDOfficialArticleViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightArticleViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightCardViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightClockViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightIvViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightMetaViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightOfficialViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightTvViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightVideoViewBinder;
import com.br.rj.module.chatdetail.binder.CDRightVoiceViewBinder;
import com.br.rj.module.group.GroupAddSingleActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.lg;
import com.br.rj.util.chatpop.ChatPopUtil;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息列表 of the chat screen. It loads the conversation page by page (ChatHttp.doV3ChatDetailList,
 * newest page first; pulling down loads older pages), turns each message into a ChatDetailItem on
 * its side (own messages right, others left, system notices centred) and shows it with the binder
 * of its kind. New messages arrive through setSocketMsg; the user's own are put in by sendOwnMsg
 * before the server has them and updated by reSendOwnMsg. Above the list sit the group's
 * announcement, the pinned message and the group sign-in entry. A long press offers 复制, 引用,
 * 撤回 (own messages), 删除 and 多选; in 多选 every row gets a check box and a bar deletes the
 * ticked messages. Network trouble on the first page goes to the INetworkListener: the no_net
 * text without a network, "1" for a timeout, "0" for any other failure of the connection.
 */
public class ChatDetailFragment extends ChatDetailRefreshLayoutFragment {

    private static final String CLASS_SINGLE = "1001";
    private static final String CLASS_GROUP = "1002";
    /** A time header is shown above a message sent this long (ms) after the one before it. */
    private static final long TIME_HEADER_GAP = 5 * 60 * 1000L;
    private static final int POP_COPY = 1;
    private static final int POP_CITE = 2;
    private static final int POP_REVOKE = 3;
    private static final int POP_DELETE = 4;
    private static final int POP_MULTI = 5;

    @BindView(R.id.rl_top)
    LinearLayout rlTop;//顶部区域
    @BindView(R.id.ll_top)
    LinearLayout llTop;//置顶消息
    @BindView(R.id.ll_announcement)
    LinearLayout llAnnouncement;//群公告
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.ll_top_tv)
    LinearLayout llTopTv;
    @BindView(R.id.tv_top_content)
    TextView tvTopContent;
    @BindView(R.id.tv_expand)
    TextView tvExpand;
    @BindView(R.id.ll_top_article)
    LinearLayout llTopArticle;
    @BindView(R.id.ll_top_card)
    LinearLayout llTopCard;//群签到
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_article_des)
    TextView tvArticleDes;
    @BindView(R.id.iv_article)
    ImageView ivArticle;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_close)
    ImageView ivTopClose;

    /**
     * How far (px) the list was scrolled up from its newest message; the chat screen sets it back
     * to 0 when the keyboard opens.
     */
    public int mScrollY;

    private LinearLayout llMulti;//多选操作栏
    private TextView tvMultiDelete;

    private ChatDetailListReq mReq;
    private IChatGroupSignListener mListener;
    private INetworkListener mNetworkListener;
    private final Items mItems = new Items();
    private MultiTypeAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * 重新加载的类型: 0 starts over from the newest page, 1 fetches the newest page and adds only
     * the messages not shown yet. The chat screen flips it on every timeout.
     */
    private int mNetType;
    /** chat_id of the oldest message shown, the start of the next older page. */
    private String mLastId = "";
    private boolean isLoading;
    private boolean hasLoaded;
    private boolean isChooseMode;
    private ChatPopUtil mChatPop;
    private MediaPlayer mPlayer;
    private String mPlayingUrl;
    private IChatDetailShowStatusVoiceListener mPlayingListener;
    private Dialog mImageDialog;

    public static ChatDetailFragment newInstance(String reqJson) {
        ChatDetailFragment fragment = new ChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chatDetailReq", reqJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(IChatGroupSignListener listener) {
        mListener = listener;
    }

    public void setOnNetworkErrorListener(INetworkListener listener) {
        mNetworkListener = listener;
    }

    public void setNet_type(int type) {
        mNetType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reqJson = getArguments() == null ? null : getArguments().getString("chatDetailReq");
        if (!TextUtils.isEmpty(reqJson)) {
            mReq = JSONObject.parseObject(reqJson, ChatDetailListReq.class);
        }
        if (mReq == null) {
            mReq = new ChatDetailListReq();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_chat_detail;
    }

    @Override
    protected void initView(View view) {
        llMulti = view.findViewById(R.id.ll_multi);
        tvMultiDelete = view.findViewById(R.id.tv_multi_delete);
        view.findViewById(R.id.tv_multi_cancel).setOnClickListener(v -> exitChooseMode());
        tvMultiDelete.setOnClickListener(v -> deleteChosen());
        llMulti.setVisibility(View.GONE);

        rlTop.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        llAnnouncement.setVisibility(View.GONE);
        llTopCard.setVisibility(View.GONE);
        ivTopClose.setOnClickListener(v -> {
            llTop.setVisibility(View.GONE);
            refreshTopVisible();
        });
        tvExpand.setOnClickListener(v -> {
            boolean expanded = "收起".contentEquals(tvExpand.getText());
            tvTopContent.setMaxLines(expanded ? 2 : Integer.MAX_VALUE);
            tvExpand.setText(expanded ? "展开" : "收起");
        });
        if (CLASS_GROUP.equals(mReq.getClass_type())) {
            llTopCard.setVisibility(View.VISIBLE);
            tvCardTitle.setText("群签到");
            llTopCard.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSign();
                }
            });
        }
        refreshTopVisible();
        initRv();
    }

    private void initRv() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new MultiTypeAdapter(mItems);
        IMultiOnLongItemListener longListener = this::showLongPop;
        IMultiChooseListener chooseListener = item -> refreshMultiBar();
        IMultiHeadPicListener headListener = new IMultiHeadPicListener() {
            @Override
            public void onClick(ChatDetailItem item) {
                openMember(item.getId(), item.getName(), item.getAvatar());
            }

            @Override
            public void onLongClick(ChatDetailItem item) {
                //长按头像@此人（群聊）
                if (CLASS_GROUP.equals(mReq.getClass_type()) && getActivity() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).dealAtData(toMember(item.getId(), item.getName(), item.getAvatar()));
                }
            }
        };
        IChatDetailShowImgListener imgListener = this::showImage;
        IChatDetailShowVoiceListener voiceListener = this::playVoice;
        IChatDetailShowMetaListener metaListener = this::openH5;
        IChatDetailShowVideoListener videoListener = this::showVideo;
        // 名片: the card's person, found again by the id the row reports
        IChatDetailShowCardListener cardListener = cardId -> {
            ChatDetailItem card = findCard(cardId);
            if (card != null) {
                openMember(String.valueOf(card.getCard_id()), card.getCard_name(), card.getCard_avatar());
            }
        };
        adapter.register(ChatDetailItem.class).to(
                new CDCenterTvViewBinder(),
                new CDEmptyTvViewBinder(),
                new CDLeftTvViewBinder(longListener, headListener, chooseListener, imgListener, voiceListener),
                new CDRightTvViewBinder(longListener, chooseListener, null, imgListener, voiceListener),
                new CDLeftVoiceViewBinder(voiceListener, longListener, headListener, chooseListener),
                new CDRightVoiceViewBinder(voiceListener, longListener, chooseListener, null),
                new CDLeftCardViewBinder(cardListener, longListener, headListener, chooseListener),
                new CDRightCardViewBinder(cardListener, longListener, chooseListener, null),
                new CDLeftArticleViewBinder(longListener, headListener, chooseListener),
                new CDRightArticleViewBinder(longListener, chooseListener, null),
                new CDLeftIvViewBinder(imgListener, longListener, headListener, chooseListener),
                new CDRightIvViewBinder(imgListener, longListener, chooseListener, null),
                new CDLeftMetaViewBinder(metaListener, longListener, headListener, chooseListener),
                new CDRightMetaViewBinder(metaListener, longListener, chooseListener, null),
                new CDLeftClockViewBinder(null, longListener, headListener, chooseListener),
                new CDRightClockViewBinder(null, longListener, chooseListener, null),
                new CDLeftOfficialViewBinder(null, longListener, headListener, chooseListener),
                new CDRightOfficialViewBinder(null, longListener, chooseListener, null),
                new CDLeftVideoViewBinder(videoListener, longListener, headListener, chooseListener),
                new CDRightVideoViewBinder(videoListener, longListener, chooseListener, null),
                new CDOfficialArticleViewBinder(chooseListener, longListener)
        ).withLinker((position, item) -> binderIndex(item));
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY = Math.max(0, mScrollY - dy);
            }
        });
    }

    /**
     * Index of the binder registered above for the item's side and kind.
     */
    private int binderIndex(ChatDetailItem item) {
        if (ChatBindEnum.center.getName() == item.getPosition()) {
            return 103 == item.getTyp() && item.getList() != null && !item.getList().isEmpty() ? 20 : 0;
        }
        boolean right = ChatBindEnum.right.getName() == item.getPosition();
        int base;
        switch (item.getTyp()) {
            case 100:
                base = 2;
                break;
            case 101:
                base = 4;
                break;
            case 102:
                base = 6;
                break;
            case 103:
                base = 8;
                break;
            case 104:
                base = 10;
                break;
            case 105:
                base = 12;
                break;
            case 107:
                base = 14;
                break;
            case 112:
                base = 16;
                break;
            case 106:
                base = 18;
                break;
            default:
                return 1;
        }
        return right ? base + 1 : base;
    }

    @Override
    protected void initData() {
        loadNewest(false);
        if (CLASS_GROUP.equals(mReq.getClass_type())) {
            doGroupInfo();
            doGroupDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a screen this chat opened itself (picker, web page, detail) keeps the
        // list as it is; any other return fetches what arrived meanwhile.
        if (SPUtils.getBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE")) {
            SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", false);
        } else if (hasLoaded && !isLoading) {
            loadNewest(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
        if (mChatPop != null) {
            mChatPop.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        stopVoice();
        if (mImageDialog != null && mImageDialog.isShowing()) {
            mImageDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * 重新加载 after a failure, with the type the chat screen keeps (see mNetType).
     */
    public void reloadData(int type) {
        mNetType = type;
        loadNewest(1 == type && !mItems.isEmpty());
    }

    /**
     * The newest page. merge false replaces the list; merge true adds only unknown messages.
     */
    private void loadNewest(boolean merge) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        ChatHttp.getInstance().doV3ChatDetailList(getActivity(), "", mReq.getId(), mReq.getClass_type(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                isLoading = false;
                if (!isViewAlive()) {
                    return;
                }
                hasLoaded = true;
                ChatDetailResp resp = TextUtils.isEmpty(msg) ? null : JSON.parseObject(msg, ChatDetailResp.class);
                List<ChatDetailItem> page = toItems(resp == null ? null : resp.getList());
                if (merge) {
                    addNewItems(page);
                } else {
                    mItems.clear();
                    mItems.addAll(page);
                    refreshTimeHeaders();
                    adapter.notifyDataSetChanged();
                    mLastId = page.isEmpty() ? "" : String.valueOf(page.get(0).getChat_id());
                    finishLoadHistory(!page.isEmpty());
                    scrollToEnd();
                }
                showTop(resp == null ? null : resp.getTop());
                if (mNetworkListener != null) {
                    mNetworkListener.onNetworkSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                isLoading = false;
                if (!isViewAlive()) {
                    return;
                }
                reportError(msg);
            }
        });
    }

    @Override
    protected void onLoadHistory() {
        if (isLoading || TextUtils.isEmpty(mLastId)) {
            finishLoadHistory(!TextUtils.isEmpty(mLastId));
            return;
        }
        isLoading = true;
        ChatHttp.getInstance().doV3ChatDetailList(getActivity(), mLastId, mReq.getId(), mReq.getClass_type(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                isLoading = false;
                if (!isViewAlive()) {
                    return;
                }
                ChatDetailResp resp = TextUtils.isEmpty(msg) ? null : JSON.parseObject(msg, ChatDetailResp.class);
                List<ChatDetailItem> page = toItems(resp == null ? null : resp.getList());
                Set<Integer> known = knownChatIds();
                List<ChatDetailItem> older = new ArrayList<>();
                for (ChatDetailItem item : page) {
                    if (!known.contains(item.getChat_id())) {
                        older.add(item);
                    }
                }
                if (!older.isEmpty()) {
                    mItems.addAll(0, older);
                    mLastId = String.valueOf(older.get(0).getChat_id());
                    refreshTimeHeaders();
                    adapter.notifyItemRangeInserted(0, older.size());
                    adapter.notifyItemChanged(older.size());
                }
                finishLoadHistory(!older.isEmpty());
            }

            @Override
            public void onError(String msg) {
                isLoading = false;
                if (!isViewAlive()) {
                    return;
                }
                finishLoadHistory(true);
                showToast(msg);
            }
        });
    }

    /**
     * Connection failures of the newest page go to the chat screen's error page; a refusal by the
     * server is only shown as a toast.
     */
    private void reportError(String msg) {
        String noNet = BaseApps.getInstance().getString(R.string.no_net);
        if (noNet.equals(msg)) {
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkError(noNet);
            }
        } else if (msg != null && msg.startsWith("网络不佳")) {
            String lower = msg.toLowerCase();
            boolean timeout = lower.contains("timeout") || lower.contains("timed out");
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkError(timeout ? "1" : "0");
            }
        } else {
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkSuccess();
            }
            showToast(msg);
        }
    }

    private boolean isViewAlive() {
        return getActivity() != null && !getActivity().isFinishing() && recycleView != null;
    }

    private void showToast(String msg) {
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    /**
     * 群公告 (GroupHttp.doInfo) scrolls along the top of a group chat.
     */
    private void doGroupInfo() {
        GroupHttp.getInstance().doInfo(getActivity(), mReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (!isViewAlive()) {
                    return;
                }
                GroupInfoResp info = TextUtils.isEmpty(msg) ? null : JSON.parseObject(msg, GroupInfoResp.class);
                if (info != null && !TextUtils.isEmpty(info.getAnnoucement())) {
                    llAnnouncement.setVisibility(View.VISIBLE);
                    marqueeView.setContent(Collections.singletonList("群公告：" + info.getAnnoucement()));
                } else {
                    llAnnouncement.setVisibility(View.GONE);
                }
                refreshTopVisible();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * While the whole group is muted only its leader may speak; everyone else gets the notice in
     * place of the input.
     */
    private void doGroupDetail() {
        GroupHttp.getInstance().doDetailInfo(getActivity(), mReq.getId(), 0, 0, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (!isViewAlive()) {
                    return;
                }
                GroupDetailInfoResp info = TextUtils.isEmpty(msg) ? null : JSON.parseObject(msg, GroupDetailInfoResp.class);
                if (info != null && getActivity() instanceof ChatActivity) {
                    boolean muted = 1 == info.getIs_all_forbidden() && 1 != info.getIs_leader();
                    ((ChatActivity) getActivity()).setKeyBoardFragmentShow(!muted);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * The group's members changed through an invite (url is the invite page): the top area is
     * fetched again.
     */
    public void refreshInviteNum(String url) {
        lg.d(TAG, "refreshInviteNum url = " + url);
        if (CLASS_GROUP.equals(mReq.getClass_type()) && isViewAlive()) {
            doGroupInfo();
        }
    }

    /**
     * 置顶消息: text with 展开/收起, or an article or link that opens on a tap.
     */
    private void showTop(ChatDetailResp.ListDTO top) {
        ChatDetailItem item = top == null ? null : toItem(top);
        llTopTv.setVisibility(View.GONE);
        llTopArticle.setVisibility(View.GONE);
        if (item == null) {
            llTop.setVisibility(View.GONE);
        } else if (100 == item.getTyp()) {
            llTop.setVisibility(View.VISIBLE);
            llTopTv.setVisibility(View.VISIBLE);
            tvTopContent.setText(item.getTxt());
            tvTopContent.setMaxLines(2);
            tvExpand.setText("展开");
        } else if (103 == item.getTyp() || 105 == item.getTyp()) {
            String title, des, pic, url;
            if (103 == item.getTyp() && item.getList() != null && !item.getList().isEmpty()) {
                ChatDetailItem.ArticleItem article = item.getList().get(0);
                title = article.getArticle_title();
                des = article.getArticle_desc();
                pic = article.getArticle_pic();
                url = article.getCid();
            } else {
                title = item.getTitle();
                des = item.getDescription();
                pic = item.getCover();
                url = item.getUrl();
            }
            llTop.setVisibility(View.VISIBLE);
            llTopArticle.setVisibility(View.VISIBLE);
            tvArticleTitle.setText(title);
            tvArticleDes.setText(des);
            if (!TextUtils.isEmpty(pic)) {
                new GlideUtils().displayRoundImage(pic, ivArticle, 5);
            } else {
                ivArticle.setImageResource(R.mipmap.ic_h5_default);
            }
            llTopArticle.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(url)) {
                    openH5(new H5Bean(url, title));
                }
            });
        } else {
            llTop.setVisibility(View.GONE);
        }
        refreshTopVisible();
    }

    private void refreshTopVisible() {
        boolean any = llTop.getVisibility() == View.VISIBLE || llAnnouncement.getVisibility() == View.VISIBLE
                || llTopCard.getVisibility() == View.VISIBLE;
        rlTop.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- messages

    private List<ChatDetailItem> toItems(List<ChatDetailResp.ListDTO> list) {
        List<ChatDetailItem> items = new ArrayList<>();
        if (list != null) {
            for (ChatDetailResp.ListDTO dto : list) {
                ChatDetailItem item = toItem(dto);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * One message as a list row: system notices (sys_type) in the centre, articles of official
     * accounts in the centre, the user's own messages right, all others left.
     */
    private ChatDetailItem toItem(ChatDetailResp.ListDTO dto) {
        if (dto == null || dto.getData() == null) {
            return null;
        }
        ChatDetailResp.ListDTO.DataDTO data = dto.getData();
        ChatDetailItem item = new ChatDetailItem();
        item.setChat_id(data.getChat_id());
        item.setTyp(data.getTyp());
        item.setSys_type(data.getSys_type());
        item.setChatTime(data.getTime() * 1000L);
        item.setDateHuman(!TextUtils.isEmpty(data.getDate_human()) ? data.getDate_human() : DateYMUtil.getChatNewTime(data.getTime()));
        ChatDetailResp.ListDTO.DataDTO.FromDTO from = data.getFrom();
        // System notices may come without a sender; the centre row compares the id, so it is
        // never null.
        item.setId("");
        if (from != null) {
            if (from.getId() != null) {
                item.setId(from.getId());
            }
            item.setName(from.getName());
            item.setAvatar(from.getAvatar());
        }
        boolean isChat = CLASS_SINGLE.equals(mReq.getClass_type()) || CLASS_GROUP.equals(mReq.getClass_type());
        if (data.getSys_type() != 0) {
            item.setPosition(ChatBindEnum.center.getName());
        } else if (from != null && !TextUtils.isEmpty(from.getId()) && from.getId().equals(SPUtils.get(BaseApps.getInstance(), "UID"))) {
            item.setPosition(ChatBindEnum.right.getName());
        } else if (!isChat && 103 == data.getTyp()) {
            item.setPosition(ChatBindEnum.center.getName());
        } else {
            item.setPosition(ChatBindEnum.left.getName());
        }
        item.setTxt(data.getTxt());
        ChatDetailResp.ListDTO.DataDTO.ContentDTO content = data.getContent();
        if (content != null) {
            // A system notice keeps its own text.
            if (!TextUtils.isEmpty(content.getTxt()) && (data.getSys_type() == 0 || TextUtils.isEmpty(data.getTxt()))) {
                item.setTxt(content.getTxt());
            }
            item.setQuote_content(content.getQuote_content());
            item.setAudio(content.getAudio());
            item.setAudioUrl(content.getAudio());
            item.setDuration(content.getDuration());
            if (!TextUtils.isEmpty(content.getCard_id())) {
                try {
                    item.setCard_id(Integer.parseInt(content.getCard_id()));
                } catch (NumberFormatException e) {
                    lg.d(TAG, "card_id " + content.getCard_id());
                }
            }
            item.setCard_vid(content.getCard_vid());
            item.setCard_name(content.getCard_name());
            item.setCard_avatar(content.getCard_avatar());
            item.setCard_brand(content.getCard_brand());
            item.setList(content.getList());
            item.setImg(content.getImg());
            item.setWidth(content.getImg_w());
            item.setHeight(content.getImg_h());
            item.setTitle(content.getTitle());
            item.setDescription(content.getDescription());
            item.setCover(content.getCover());
            item.setUrl(content.getUrl());
            item.setVideo_id(content.getVideo_id());
            item.setVideo_pid(content.getVideo_pid());
            item.setVideo_bid(content.getVideo_bid());
            item.setVideo_title(content.getVideo_title());
            item.setVideo_cover(content.getVideo_cover());
            item.setAddress(content.getAddress());
            item.setLatitude(content.getLatitude());
            item.setLongitude(content.getLongitude());
            item.setClockTime(content.getClockTime());
            item.setRemark(content.getRemark());
        }
        // A voice row sizes itself from the duration, so it must be a number.
        if (101 == item.getTyp() && TextUtils.isEmpty(item.getDuration())) {
            item.setDuration("1");
        }
        item.setShowChoose(isChooseMode);
        return item;
    }

    private Set<Integer> knownChatIds() {
        Set<Integer> ids = new HashSet<>();
        for (Object o : mItems) {
            int id = ((ChatDetailItem) o).getChat_id();
            if (id != 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Appends the messages not shown yet and scrolls to them when the list was at its end.
     */
    private void addNewItems(List<ChatDetailItem> items) {
        Set<Integer> known = knownChatIds();
        int start = mItems.size();
        for (ChatDetailItem item : items) {
            if (item.getChat_id() == 0 || !known.contains(item.getChat_id())) {
                mItems.add(item);
                known.add(item.getChat_id());
            }
        }
        if (mItems.size() == start) {
            return;
        }
        if (TextUtils.isEmpty(mLastId)) {
            mLastId = String.valueOf(((ChatDetailItem) mItems.get(0)).getChat_id());
        }
        refreshTimeHeaders();
        adapter.notifyItemRangeInserted(start, mItems.size() - start);
        if (mScrollY == 0) {
            scrollToEnd();
        }
    }

    /**
     * The first message, and every one sent five minutes or more after the one before it, gets
     * a time header.
     */
    private void refreshTimeHeaders() {
        long last = 0;
        for (Object o : mItems) {
            ChatDetailItem item = (ChatDetailItem) o;
            item.setShowTopTime(last == 0 || item.getChatTime() - last >= TIME_HEADER_GAP);
            if (TextUtils.isEmpty(item.getDateHuman())) {
                item.setDateHuman(DateYMUtil.getChatNewTime(item.getChatTime() / 1000L));
            }
            last = item.getChatTime();
        }
    }

    /**
     * 实时消息. A notice of type "warn" is a warning about this account, shown by the chat screen.
     */
    public void setSocketMsg(List<ChatDetailResp.ListDTO> msg) {
        if (msg == null || !isViewAlive()) {
            return;
        }
        List<ChatDetailResp.ListDTO> messages = new ArrayList<>();
        for (ChatDetailResp.ListDTO dto : msg) {
            if ("warn".equals(dto.getType())) {
                if (dto.getData() != null && getActivity() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).showIllegalDialog(dto.getData().getTxt());
                }
            } else {
                messages.add(dto);
            }
        }
        addNewItems(toItems(messages));
    }

    /**
     * The user's own message, shown at once (status 1, sending).
     */
    public void sendOwnMsg(ChatDetailItem item) {
        if (item == null || !isViewAlive()) {
            return;
        }
        item.setDateHuman(DateYMUtil.getChatNewTime(item.getChatTime() / 1000L));
        item.setShowChoose(isChooseMode);
        mItems.add(item);
        refreshTimeHeaders();
        adapter.notifyItemInserted(mItems.size() - 1);
        mScrollY = 0;
        scrollToEnd();
    }

    /**
     * The server's answer for the own message with this send id: status 0 sent, 2 failed. A sent
     * picture or voice now points at the server's copy (content), and the sender's name and
     * avatar come from the server.
     */
    public void reSendOwnMsg(String sendId, int status, String content, int type, ChatDetailResp.ListDTO.DataDTO.FromDTO from) {
        if (TextUtils.isEmpty(sendId) || !isViewAlive()) {
            return;
        }
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ChatDetailItem item = (ChatDetailItem) mItems.get(i);
            if (sendId.equals(item.getSendId())) {
                item.setStatus(status);
                if (0 == status) {
                    if (104 == type && !TextUtils.isEmpty(content)) {
                        item.setImg(content);
                        item.setOutGoing(false);
                    } else if (101 == type && !TextUtils.isEmpty(content)) {
                        item.setAudioUrl(content);
                        item.setAudio(content);
                    }
                    if (from != null) {
                        if (!TextUtils.isEmpty(from.getName())) {
                            item.setName(from.getName());
                        }
                        if (!TextUtils.isEmpty(from.getAvatar())) {
                            item.setAvatar(from.getAvatar());
                        }
                    }
                }
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The server's chat_id of the own message with this send id, once it is sent: the message is
     * then known to later pages, and can be withdrawn and deleted on the server.
     */
    public void setOwnChatId(String sendId, int chatId) {
        if (TextUtils.isEmpty(sendId) || !isViewAlive()) {
            return;
        }
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ChatDetailItem item = (ChatDetailItem) mItems.get(i);
            if (sendId.equals(item.getSendId())) {
                item.setChat_id(chatId);
                return;
            }
        }
    }

    public void scrollToEnd() {
        if (recycleView != null && adapter != null && adapter.getItemCount() > 0) {
            recycleView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 清除未读 on leaving the chat; the listener hears only a success.
     */
    public void clearReadNum(IHttpSuccessListener listener) {
        ChatHttp.getInstance().doChatRead(getActivity(), mReq.getClass_type(), mReq.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onHttpSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Back undoes one step of this list (an open menu, then 多选); false when there is none.
     */
    public boolean onBackChooseStep() {
        if (mChatPop != null && mChatPop.isShowing()) {
            mChatPop.dismiss();
            return true;
        }
        if (isChooseMode) {
            exitChooseMode();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- long press

    private void showLongPop(View view, ChatDetailItem item, int side, int type) {
        if (getActivity() == null) {
            return;
        }
        List<StringItem> actions = new ArrayList<>();
        if (100 == type) {
            actions.add(new StringItem(POP_COPY, "复制"));
        }
        if (side != ChatBindEnum.center.getName() && (100 == type || 101 == type || 102 == type || 103 == type
                || 104 == type || 105 == type || 112 == type)) {
            actions.add(new StringItem(POP_CITE, "引用"));
        }
        if (side == ChatBindEnum.right.getName() && 0 == item.getStatus() && item.getChat_id() != 0) {
            actions.add(new StringItem(POP_REVOKE, "撤回"));
        }
        actions.add(new StringItem(POP_DELETE, "删除"));
        actions.add(new StringItem(POP_MULTI, "多选"));
        if (mChatPop == null) {
            mChatPop = new ChatPopUtil();
        }
        mChatPop.show(getActivity(), view, side, actions, action -> onPopAction(action.getId(), item));
    }

    private void onPopAction(int action, ChatDetailItem item) {
        switch (action) {
            case POP_COPY:
                ClipboardManager cm = (ClipboardManager) BaseApps.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("chat", item.getTxt()));
                    showToast("已复制");
                }
                break;
            case POP_CITE:
                KeyBoardFragment keyBoard = findKeyBoard();
                if (keyBoard != null) {
                    keyBoard.setCite(item);
                }
                break;
            case POP_REVOKE:
                doRevoke(item);
                break;
            case POP_DELETE:
                List<ChatDetailItem> one = new ArrayList<>();
                one.add(item);
                doDelete(one);
                break;
            case POP_MULTI:
                enterChooseMode(item);
                break;
        }
    }

    /**
     * The input area of the same chat screen, for 引用.
     */
    private KeyBoardFragment findKeyBoard() {
        if (getActivity() == null) {
            return null;
        }
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KeyBoardFragment) {
                return (KeyBoardFragment) fragment;
            }
        }
        return null;
    }

    /**
     * 撤回: on success the message becomes the centred notice "你撤回了一条消息".
     */
    private void doRevoke(ChatDetailItem item) {
        ChatHttp.getInstance().doRevokeChatInfo(getActivity(), mReq.getId(), mReq.getClass_type(), String.valueOf(item.getChat_id()), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (!isViewAlive()) {
                    return;
                }
                int index = mItems.indexOf(item);
                if (index >= 0) {
                    item.setPosition(ChatBindEnum.center.getName());
                    item.setSys_type(0);
                    item.setTyp(100);
                    item.setTxt("你撤回了一条消息");
                    item.setQuote_content(null);
                    adapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 删除 for this user only. Messages the server never got (chat_id 0) are just removed.
     */
    private void doDelete(List<ChatDetailItem> items) {
        StringBuilder ids = new StringBuilder();
        for (ChatDetailItem item : items) {
            if (item.getChat_id() != 0) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.getChat_id());
            }
        }
        if (ids.length() == 0) {
            removeItems(items);
            return;
        }
        ChatHttp.getInstance().doDelChatInfo(getActivity(), mReq.getId(), mReq.getClass_type(), ids.toString(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAlive()) {
                    removeItems(items);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void removeItems(List<ChatDetailItem> items) {
        mItems.removeAll(items);
        if (!mItems.isEmpty()) {
            mLastId = String.valueOf(((ChatDetailItem) mItems.get(0)).getChat_id());
        }
        refreshTimeHeaders();
        adapter.notifyDataSetChanged();
        if (isChooseMode) {
            exitChooseMode();
        }
    }

    private void enterChooseMode(ChatDetailItem first) {
        isChooseMode = true;
        for (Object o : mItems) {
            ChatDetailItem item = (ChatDetailItem) o;
            item.setShowChoose(true);
            item.setChosen(item == first);
        }
        adapter.notifyDataSetChanged();
        llMulti.setVisibility(View.VISIBLE);
        refreshMultiBar();
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).closeKeyboard();
        }
    }

    private void exitChooseMode() {
        isChooseMode = false;
        for (Object o : mItems) {
            ChatDetailItem item = (ChatDetailItem) o;
            item.setShowChoose(false);
            item.setChosen(false);
        }
        adapter.notifyDataSetChanged();
        llMulti.setVisibility(View.GONE);
    }

    private List<ChatDetailItem> chosenItems() {
        List<ChatDetailItem> chosen = new ArrayList<>();
        for (Object o : mItems) {
            ChatDetailItem item = (ChatDetailItem) o;
            if (item.isChosen()) {
                chosen.add(item);
            }
        }
        return chosen;
    }

    private void refreshMultiBar() {
        int count = chosenItems().size();
        tvMultiDelete.setText(count > 0 ? "删除(" + count + ")" : "删除");
        tvMultiDelete.setEnabled(count > 0);
    }

    private void deleteChosen() {
        List<ChatDetailItem> chosen = chosenItems();
        if (!chosen.isEmpty()) {
            doDelete(chosen);
        }
    }

    // ---------------------------------------------------------------- taps on rows

    private GroupDetailInfoResp.UListBean toMember(String id, String name, String avatar) {
        GroupDetailInfoResp.UListBean bean = new GroupDetailInfoResp.UListBean();
        bean.setId(id);
        bean.setName(name);
        bean.setAvatar(avatar);
        return bean;
    }

    /**
     * 成员名片 of a group member or of a card's person.
     */
    private void openMember(String id, String name, String avatar) {
        if (getActivity() == null || TextUtils.isEmpty(id)) {
            return;
        }
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), GroupAddSingleActivity.class, "memberInfo", JSON.toJSONString(toMember(id, name, avatar)));
    }

    private ChatDetailItem findCard(int cardId) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ChatDetailItem item = (ChatDetailItem) mItems.get(i);
            if (102 == item.getTyp() && item.getCard_id() == cardId) {
                return item;
            }
        }
        return null;
    }

    private void openH5(H5Bean bean) {
        if (getActivity() == null || bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
        JumpActivityUtil.startActivityNoFinishExtra(getActivity(), PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
    }

    private void showVideo(ChatVideoBean bean) {
        showToast("该版本不支持播放视频");
    }

    /**
     * The picture over the whole screen; a tap closes it.
     */
    private void showImage(String url) {
        if (getActivity() == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (mImageDialog != null && mImageDialog.isShowing()) {
            mImageDialog.dismiss();
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new GlideUtils().displayImage(getActivity(), url, imageView);
        mImageDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImageDialog.setContentView(imageView);
        if (mImageDialog.getWindow() != null) {
            mImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        imageView.setOnClickListener(v -> mImageDialog.dismiss());
        mImageDialog.show();
    }

    /**
     * Plays a voice clip; a tap on the clip that is playing stops it. Only one clip plays at a
     * time, and the row of a stopped clip is told so through its listener.
     */
    private void playVoice(String url, IChatDetailShowStatusVoiceListener listener) {
        boolean same = url != null && url.equals(mPlayingUrl);
        stopVoice();
        if (same || TextUtils.isEmpty(url)) {
            return;
        }
        mPlayingUrl = url;
        mPlayingListener = listener;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                if (mPlayer == mp) {
                    mp.start();
                    if (mPlayingListener != null) {
                        mPlayingListener.onStart();
                    }
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mPlayer == mp) {
                    stopVoice();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mPlayer == mp) {
                    stopVoice();
                    showToast("语音受损，播放出错");
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            lg.e(TAG, "playVoice " + e);
            stopVoice();
            showToast("语音受损，播放出错");
        }
    }

    private void stopVoice() {
        MediaPlayer player = mPlayer;
        String url = mPlayingUrl;
        IChatDetailShowStatusVoiceListener listener = mPlayingListener;
        mPlayer = null;
        mPlayingUrl = null;
        mPlayingListener = null;
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                lg.d(TAG, "stopVoice " + e);
            }
            player.release();
        }
        if (listener != null) {
            listener.onStop(url);
        }
    }
}
