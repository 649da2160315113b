/*
 * Fills one left-aligned chat message row in a multi-type RecyclerView list. onCreateViewHolder
 * inflates the row, and ViewHolder looks up its child views once. onBindViewHolder then sets the
 * sender name, the optional time header, a preview of any quoted message, the selection checkbox,
 * the avatar and the message text from one ChatDetailItem. The row reports events only through the
 * five listeners handed to the constructor. Every handler reads item.isShowChoose() at event time,
 * and in choose mode taps on the avatar or text are routed to the llChoose toggle so the whole row
 * acts as a checkbox.
 */
package com.br.rj.module.chatdetail.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.listener.IChatDetailShowImgListener;
import com.br.rj.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.br.rj.module.chat.listener.IChatDetailShowVoiceListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.CenteredImageSpan;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.MobileValidUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.customerjumpurl.LinkClickListener;
import com.br.rj.util.customerjumpurl.LinkMovementMethodEx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Keeps no per-row state of its own: selection and mode live on each ChatDetailItem, and the
 * handlers capture the bound item, so they always act on the message currently shown.
 */
public class CDLeftTvViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftTvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Any of the listener fields may be null; every call site checks before calling, so a null
     * listener just drops that kind of event.
     */
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;
    private IChatDetailShowImgListener mListener;
    private IChatDetailShowVoiceListener voiceListener;

    /**
     * Takes the long-press, avatar, selection, image-preview and audio-playback listeners in that
     * order; nothing is called on them here.
     */
    public CDLeftTvViewBinder(IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener, IChatDetailShowImgListener listener, IChatDetailShowVoiceListener voiceListener) {
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
        this.mListener = listener;
        this.voiceListener = voiceListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the returned view to the parent
        // itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        // A null item returns before any view is touched.
        if (item == null) return;
        holder.tvName.setText(item.getName());
        // The time header is hidden with GONE rather than INVISIBLE, so rows without it take no
        // space for it.
        if (item.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(item.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        // quote_content holds a whole ChatDetailItem as JSON text; an empty value hides the cite
        // block.
        if (!TextUtils.isEmpty(item.getQuote_content())) {
            // The thumbnail and voice strip are hidden first because holders are reused; each case
            // below shows again only the parts it needs.
            holder.llCite.setVisibility(View.VISIBLE);
            holder.ivCite.setVisibility(View.GONE);
            holder.llCiteVoice.setVisibility(View.GONE);
            ChatDetailItem quoteItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
            // The preview starts with the quoted sender's name and a full-width colon, e.g. name
            // "Ann" gives "Ann：".
            String citeText = quoteItem.getName() + "：";
            // Each type code builds its own preview; codes not listed here show the name alone.
            switch (quoteItem.getTyp()) {
                case 100:
                    citeText += quoteItem.getTxt();
                    holder.tvCite.setText(citeText);
                    break;
                case 101:
                    holder.llCiteVoice.setVisibility(View.VISIBLE);
                    // The duration is followed by two apostrophes, so 5 is shown as "5''".
                    holder.tvCiteVoice.setText(quoteItem.getDuration() + "''");
                    holder.tvCite.setText(citeText);
                    break;
                case 102:
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(quoteItem.getCard_avatar()))
                        new GlideUtils().displayRoundImage(quoteItem.getCard_avatar(), holder.ivCite, 2);
                    // With sender "Ann" and card name "Bob" the text becomes "Ann：名片 Bob", and the
                    // label spans indexes 4 to 6.
                    citeText += "名片 " + quoteItem.getCard_name();
                    SpannableStringBuilder builderPerson = new SpannableStringBuilder(citeText);
                    // The label has no regex metacharacters, so the pattern matches it literally.
                    Matcher matcherPerson = Pattern.compile("名片").matcher(citeText);
                    Bitmap bitmapPerson = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_cite_person);
                    // The icon bitmap is scaled to 10 by 11 dp, converted to pixels for this
                    // screen, and drawn in place of the matched label characters.
                    CenteredImageSpan imageSpanPerson = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapPerson, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 11)));
                    while (matcherPerson.find()) {
                        builderPerson.setSpan(imageSpanPerson, matcherPerson.start(), matcherPerson.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builderPerson);
                    break;
                case 103:
                    holder.ivCite.setVisibility(View.VISIBLE);
                    // Only the first entry of the quoted item's list supplies the thumbnail and
                    // the title.
                    if (!TextUtils.isEmpty(quoteItem.getList().get(0).getArticle_pic()))
                        new GlideUtils().displayRoundImage(quoteItem.getList().get(0).getArticle_pic(), holder.ivCite, 2);
                    citeText += "链接 " + quoteItem.getList().get(0).getArticle_title();
                    SpannableStringBuilder builderLink = new SpannableStringBuilder(citeText);
                    Matcher matcherLink = Pattern.compile("链接").matcher(citeText);
                    Bitmap bitmapLink = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_cite_link);
                    // The link icon is scaled to a square of 11 dp each side.
                    CenteredImageSpan imageSpanLink = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapLink, DisplayUtils.dip2px(context, 11), DisplayUtils.dip2px(context, 11)));
                    while (matcherLink.find()) {
                        builderLink.setSpan(imageSpanLink, matcherLink.start(), matcherLink.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builderLink);
                    break;
                case 104:
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(quoteItem.getImg()))
                        new GlideUtils().displayRoundImage(quoteItem.getImg(), holder.ivCite, 2);
                    // This type shows only the sender name and the thumbnail, with no label or
                    // icon.
                    holder.tvCite.setText(citeText);
                    break;
                case 105:
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(quoteItem.getCover()))
                        new GlideUtils().displayRoundImage(quoteItem.getCover(), holder.ivCite, 2);
                    // Takes its thumbnail from getCover and its title from getTitle, but uses the
                    // same label and link icon as type 103.
                    citeText += "链接 " + quoteItem.getTitle();
                    SpannableStringBuilder builderRadar = new SpannableStringBuilder(citeText);
                    Matcher matcherRadar = Pattern.compile("链接").matcher(citeText);
                    Bitmap bitmapRadar = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_cite_link);
                    CenteredImageSpan imageSpanRadar = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapRadar, DisplayUtils.dip2px(context, 11), DisplayUtils.dip2px(context, 11)));
                    while (matcherRadar.find()) {
                        builderRadar.setSpan(imageSpanRadar, matcherRadar.start(), matcherRadar.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builderRadar);
                    break;
                case 112:
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(quoteItem.getCard_avatar()))
                        new GlideUtils().displayRoundImage(quoteItem.getCard_avatar(), holder.ivCite, 2);
                    // Uses a longer label than type 102 but the same person icon, at the same 10
                    // by 11 dp size.
                    citeText += "公众号名片 " + quoteItem.getCard_name();
                    SpannableStringBuilder builderPublic = new SpannableStringBuilder(citeText);
                    Matcher matcherPublic = Pattern.compile("公众号名片").matcher(citeText);
                    Bitmap bitmapPublic = BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_cite_person);
                    CenteredImageSpan imageSpanPublic = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapPublic, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 11)));
                    while (matcherPublic.find()) {
                        builderPublic.setSpan(imageSpanPublic, matcherPublic.start(), matcherPublic.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builderPublic);
                    break;
                default:
                    holder.tvCite.setText(citeText);
                    break;
            }
        } else {
            holder.llCite.setVisibility(View.GONE);
        }

        // The checkbox and the vMargin spacer are never visible together: choose mode shows the
        // box in place of the spacer.
        if (item.isShowChoose()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.vMargin.setVisibility(View.GONE);
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        } else {
            holder.vMargin.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.GONE);
        }
        // The check image follows isChosen even when the checkbox is hidden, so it is already
        // correct when choose mode is turned on.
        if (item.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }
        // Does nothing outside choose mode. The image is swapped before the flag flips, so it
        // shows the new state: isChosen false shows the checked icon and becomes true, and
        // onChoose then sees true.
        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isShowChoose()) {
                    if (!item.isChosen()) {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                    } else {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                    }
                    item.setChosen(!item.isChosen());
                    if (null != mChooseListener) {
                        mChooseListener.onChoose(item);
                    }
                }
            }
        });

        // An empty txt empties tvContent; otherwise the text goes through
        // MobileValidUtil.addSpaceUrl before display.
        if (!TextUtils.isEmpty(item.getTxt())) {
            holder.tvContent.setText(MobileValidUtil.addSpaceUrl(item.getTxt()));
        } else {
            holder.tvContent.setText("");
        }

        new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);

        // In choose mode, tapping the avatar reuses the llChoose handler through performClick, so
        // the selection logic exists in one place.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    //头像点击事件
                    if (null != mHeadPicListener) {
                        mHeadPicListener.onClick(item);
                    }
                }
            }
        });
        // Returning true consumes the long press in both modes, so no ordinary click follows it.
        holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    //头像长按事件
                    if (null != mHeadPicListener) {
                        mHeadPicListener.onLongClick(item);
                    }
                }
                return true;
            }
        });
        // LinkMovementMethodEx sends taps on links in the text to this callback. It always returns
        // true, and in choose mode a link tap does nothing.
        holder.tvContent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                if (!item.isShowChoose()) {
                    if (url.contains("wxNid")) {
                        // links that carry a wxNid value are not opened here
                        if (TextUtils.isEmpty(Uri.parse(url).getQueryParameter("wxNid"))) {
                            H5Bean h5Bean = new H5Bean(url, "链接");
                            // The CHAT_DETAIL_ON_RESUME_FALSE preference is set to true before
                            // every H5 launch from this row.
                            SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                            // The H5Bean is sent as a JSON string under the "extraJumpH5" extra,
                            // titled with the fixed link label.
                            JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                        }
                    } else {
                        // URLs that do not contain "wxNid" anywhere always open in PayH5Activity.
                        H5Bean h5Bean = new H5Bean(url, "链接");
                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                        JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    }

                }
                return true;
            }
        }));

        // Outside choose mode this listener does nothing; taps on links are handled by the
        // movement method set above.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                }
            }
        });

        // The long-press listener gets tvContent as the anchor view, plus the name of
        // ChatBindEnum.left and the message type.
        holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    //消息长按事件
                    if (null != mMultiLongItemListener) {
                        // Passes the left side marker so the listener knows which bubble side was
                        // pressed.
                        mMultiLongItemListener.setOnLongItem(holder.tvContent, item, ChatBindEnum.left.getName(), item.getTyp());
                    }
                }
                return true;
            }
        });

        // quote_content is parsed again at click time because the bind keeps no copy of the parsed
        // quote. Only types 101, 104 and 105 react to a tap.
        holder.llCite.setOnClickListener(v -> {
            ChatDetailItem quoteItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
            switch (quoteItem.getTyp()) {
                case 101:
                    String audioUrl;
                    // getAudioUrl is used first, and getAudio only when getAudioUrl is empty.
                    if (TextUtils.isEmpty(quoteItem.getAudioUrl())) {
                        audioUrl = quoteItem.getAudio();
                    } else {
                        audioUrl = quoteItem.getAudioUrl();
                    }
                    if (!TextUtils.isEmpty(audioUrl)) {
                        if (voiceListener != null) {
                            // audioUrl is assigned in two branches, so it is not effectively
                            // final; the final copy is what the anonymous callback can capture.
                            String finalAudioUrl = audioUrl;
                            voiceListener.onPlay(finalAudioUrl, new IChatDetailShowStatusVoiceListener() {
                                @Override
                                public void onStart() {
                                    // This cast works only while the playing resource is an
                                    // AnimationDrawable; the image is set first so getDrawable
                                    // returns that animation.
                                    holder.ivCiteVoice.setImageResource(R.drawable.chatting_voice_playing_anim_cite);
                                    ((AnimationDrawable) holder.ivCiteVoice.getDrawable()).start();
                                }

                                @Override
                                public void onStop(String url) {
                                    // The icon is reset only when the stopped URL is this row's
                                    // clip. Stopping a different URL leaves this row's animation
                                    // running, so two rows quoting different clips don't reset
                                    // each other.
                                    if (!TextUtils.isEmpty(url) && url.equals(finalAudioUrl)) {
                                        holder.ivCiteVoice.setImageResource(R.mipmap.chatting_voice_normal_l_3);
                                    }
                                }
                            });
                        }
                    } else {
                        // Shown when both audio fields are empty, so there is nothing to play.
                        ToastUtils.show((ChatActivity) context, "语音受损，播放出错");
                    }
                    break;
                case 104:
                    if (null != mListener) {
                        // Only the quoted image URL goes to the preview listener, not the item.
                        mListener.onShow(quoteItem.getImg());
                    }
                    break;
                case 105:
                    // Sets the same preference flag as a text-link tap, then opens the quoted URL
                    // with the quoted title instead of the fixed label.
                    SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                    H5Bean h5Bean = new H5Bean(quoteItem.getUrl(), quoteItem.getTitle());
                    JumpActivityUtil.startActivityNoFinishExtra((Activity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    break;
            }
        });
    }

    /**
     * Looks up each child of binder_new_chat_detail_left_tv once at creation, so binding a reused
     * row never searches the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvContent;
        private TextView tvName;
        private TextView tv;  //时间
        private TextView tvCite;
        private TextView tvCiteVoice;
        private LinearLayout llChoose;
        private LinearLayout llCite;
        private ImageView ivCheck;
        private ImageView ivCite;
        ImageView ivCiteVoice;
        private LinearLayout llCiteVoice;
        private View vMargin;


        /**
         * Every field is set here and never reassigned; a missing ID in the layout would leave
         * that field null.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvCite = itemView.findViewById(R.id.tv_cite);
            tvCiteVoice = itemView.findViewById(R.id.tv_cite_voice);
            llChoose = itemView.findViewById(R.id.ll_choose);
            llCite = itemView.findViewById(R.id.ll_cite);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivCite = itemView.findViewById(R.id.iv_cite);
            ivCiteVoice = itemView.findViewById(R.id.iv_cite_voice);
            llCiteVoice = itemView.findViewById(R.id.ll_cite_voice);
            vMargin = itemView.findViewById(R.id.v_margin);
        }
    }
}
