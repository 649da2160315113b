/*
 * Binds a text message sent by the local user to a right-side row: time header, choose state, send
 * status, black mark, avatar, name, the text with its links, and the preview of a quoted message.
 * As in the other right-side binders, choose mode sends taps and long presses on the avatar and
 * the text to the choose area, which toggles the item's chosen flag and reports it.
 */
package com.br.rj.module.chatdetail.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.listener.IChatDetailShowImgListener;
import com.br.rj.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.br.rj.module.chat.listener.IChatDetailShowVoiceListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.MobileValidUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.customerjumpurl.LinkMovementMethodEx;

import me.drakeet.multitype.ItemViewBinder;

/**
 * desc   :  自己发出的文字消息
 */
public class CDRightTvViewBinder extends ItemViewBinder<ChatDetailItem, CDRightTvViewBinder.ViewHolder> {

    private static final String TAG = "CDRightTvViewBinder";

    /**
     * Any listener may be null; every use checks first.
     */
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;
    private IChatDetailShowImgListener mListener;
    private IChatDetailShowVoiceListener voiceListener;

    public CDRightTvViewBinder(IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener, IChatDetailShowImgListener listener, IChatDetailShowVoiceListener voiceListener) {
        this.mMultiLongItemListener = multiLongItemListener;
        this.mChooseListener = chooseListener;
        this.mHeadPicListener = headPicListener;
        this.mListener = listener;
        this.voiceListener = voiceListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();
        if (item == null) return;
        holder.tvName.setText(item.getName());
        if (item.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(item.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (item.isShowChoose()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        holder.ivCheck.setImageResource(item.isChosen() ? R.mipmap.ic_c_check_small_bg : R.mipmap.ic_c_uncheck_small_bg);
        holder.llChoose.setOnClickListener(v -> {
            if (item.isShowChoose()) {
                holder.ivCheck.setImageResource(!item.isChosen() ? R.mipmap.ic_c_check_small_bg : R.mipmap.ic_c_uncheck_small_bg);
                item.setChosen(!item.isChosen());
                if (mChooseListener != null) {
                    mChooseListener.onChoose(item);
                }
            }
        });

        //设置发送状态, 0.发送成功 1.发送中 2.发送失败
        if (item.getStatus() == 0) {
            holder.ivSendStatus.setVisibility(View.GONE);
        } else if (1 == item.getStatus()) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
        } else if (2 == item.getStatus()) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
        }
        if (holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
        }
        if (item.isBlack()) {
            holder.tvBlack.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
        } else {
            holder.tvBlack.setVisibility(View.GONE);
        }

        bindCite(holder, item);

        holder.tvContent.setText(TextUtils.isEmpty(item.getTxt()) ? "" : MobileValidUtil.addSpaceUrl(item.getTxt()));
        // A tap on a link opens it in the app's web page, as on the left side.
        holder.tvContent.setMovementMethod(new LinkMovementMethodEx(url -> {
            if (!item.isShowChoose()) {
                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                JumpActivityUtil.startActivityNoFinishExtra(context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(new H5Bean(url, "链接")));
            }
            return true;
        }));
        new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);

        holder.ivHead.setOnClickListener(v -> {
            if (item.isShowChoose()) {
                holder.llChoose.performClick();
            } else if (mHeadPicListener != null) {
                mHeadPicListener.onClick(item);
            }
        });
        holder.tvContent.setOnClickListener(v -> {
            if (item.isShowChoose()) {
                holder.llChoose.performClick();
            }
        });
        holder.tvContent.setOnLongClickListener(v -> {
            if (item.isShowChoose()) {
                holder.llChoose.performClick();
            } else if (mMultiLongItemListener != null) {
                mMultiLongItemListener.setOnLongItem(holder.tvContent, item, ChatBindEnum.right.getName(), item.getTyp());
            }
            return true;
        });
        holder.llCite.setOnClickListener(v -> onCiteClick(context, holder, item));
    }

    /**
     * The quoted message (a ChatDetailItem as JSON in quote_content) is previewed as
     * "name：" plus a word for its kind; pictures, cards and articles add a thumbnail, voice its
     * length.
     */
    private void bindCite(ViewHolder holder, ChatDetailItem item) {
        if (TextUtils.isEmpty(item.getQuote_content())) {
            holder.llCite.setVisibility(View.GONE);
            return;
        }
        holder.llCite.setVisibility(View.VISIBLE);
        holder.ivCite.setVisibility(View.GONE);
        holder.llCiteVoice.setVisibility(View.GONE);
        ChatDetailItem quoteItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
        String citeText = quoteItem.getName() + "：";
        String thumb = null;
        switch (quoteItem.getTyp()) {
            case 100:
                citeText += quoteItem.getTxt();
                break;
            case 101:
                holder.llCiteVoice.setVisibility(View.VISIBLE);
                holder.tvCiteVoice.setText(quoteItem.getDuration() + "''");
                break;
            case 102:
                citeText += "[名片] " + quoteItem.getCard_name();
                thumb = quoteItem.getCard_avatar();
                break;
            case 103:
                if (quoteItem.getList() != null && !quoteItem.getList().isEmpty()) {
                    citeText += "[链接] " + quoteItem.getList().get(0).getArticle_title();
                    thumb = quoteItem.getList().get(0).getArticle_pic();
                }
                break;
            case 104:
                citeText += "[图片]";
                thumb = quoteItem.getImg();
                break;
            case 105:
                citeText += "[链接] " + quoteItem.getTitle();
                thumb = quoteItem.getCover();
                break;
            case 112:
                citeText += "[公众号名片] " + quoteItem.getCard_name();
                thumb = quoteItem.getCard_avatar();
                break;
        }
        holder.tvCite.setText(citeText);
        if (!TextUtils.isEmpty(thumb)) {
            holder.ivCite.setVisibility(View.VISIBLE);
            new GlideUtils().displayRoundImage(thumb, holder.ivCite, 2);
        }
    }

    /**
     * A tap on the quote plays a quoted voice or shows a quoted picture.
     */
    private void onCiteClick(Context context, ViewHolder holder, ChatDetailItem item) {
        if (item.isShowChoose()) {
            holder.llChoose.performClick();
            return;
        }
        ChatDetailItem quoteItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
        if (101 == quoteItem.getTyp()) {
            final String audioUrl = TextUtils.isEmpty(quoteItem.getAudioUrl()) ? quoteItem.getAudio() : quoteItem.getAudioUrl();
            if (TextUtils.isEmpty(audioUrl)) {
                ToastUtils.show((Activity) context, "语音受损，播放出错");
            } else if (voiceListener != null) {
                voiceListener.onPlay(audioUrl, new IChatDetailShowStatusVoiceListener() {
                    @Override
                    public void onStart() {
                        holder.ivCiteVoice.setImageResource(R.drawable.chatting_voice_playing_anim_cite);
                        ((AnimationDrawable) holder.ivCiteVoice.getDrawable()).start();
                    }

                    @Override
                    public void onStop(String url) {
                        if (!TextUtils.isEmpty(url) && url.equals(audioUrl)) {
                            holder.ivCiteVoice.setImageResource(R.mipmap.chatting_voice_normal_l_3);
                        }
                    }
                });
            }
        } else if (104 == quoteItem.getTyp() && mListener != null) {
            mListener.onShow(quoteItem.getImg());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivSendStatus;
        private TextView tvContent;
        private TextView tvName;
        private TextView tv;
        private TextView tvBlack;
        private TextView tvCite;
        private TextView tvCiteVoice;
        private LinearLayout llChoose;
        private LinearLayout llCite;
        private LinearLayout llCiteVoice;
        private ImageView ivCheck;
        private ImageView ivCite;
        private ImageView ivCiteVoice;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvBlack = itemView.findViewById(R.id.tv_black);
            tvCite = itemView.findViewById(R.id.tv_cite);
            tvCiteVoice = itemView.findViewById(R.id.tv_cite_voice);
            llChoose = itemView.findViewById(R.id.ll_choose);
            llCite = itemView.findViewById(R.id.ll_cite);
            llCiteVoice = itemView.findViewById(R.id.ll_cite_voice);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivCite = itemView.findViewById(R.id.iv_cite);
            ivCiteVoice = itemView.findViewById(R.id.iv_cite_voice);
        }
    }
}
