/*
 * Binds a received voice message row in the chat detail list. The timestamp, selection icon, name,
 * avatar and duration label are handled the same way as in the other left-side rows. The bubble's
 * width is derived from the duration on every bind. Tapping the bubble hands the audio URL to the
 * voice listener, along with a status callback that animates and then resets this row's speaker
 * icon. In selection mode every avatar and bubble gesture is forwarded to the selection area with
 * performClick, so the chosen flag, the icon and the choose listener stay in step.
 */
package com.br.rj.module.chatdetail.binder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.br.rj.module.chat.listener.IChatDetailShowVoiceListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 语音
 */
public class CDLeftVoiceViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftVoiceViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Set once in the constructor. When it is null, bubble taps with a valid URL do nothing.
     */
    private final IChatDetailShowVoiceListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Any of the four listeners may be null, and every use below checks for null first.
     */
    public CDLeftVoiceViewBinder(IChatDetailShowVoiceListener listener, IMultiOnLongItemListener multiLongItemListener,IMultiHeadPicListener headPicListener,IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_voice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem item) {
        // Taken from the row's view. It is needed only for the toast when the audio URL is
        // missing.
        final Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if(item.isShowTopTime()){
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            }else{
                holder.tv.setVisibility(View.GONE);
            }

            //在选择状态下
            if(item.isShowChoose()){
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }else{
                holder.ivCheck.setVisibility(View.GONE);
            }
            // The chosen flag always decides the icon, so recycled rows cannot keep a stale check
            // mark.
            if(item.isChosen()){
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在选择状态下
                    if(item.isShowChoose()){
                        // The icon is picked from the old value, and then the flag is inverted.
                        // For example, a chosen item shows the unchecked icon and becomes
                        // unchosen.
                        if(!item.isChosen()){
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        }else{
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
                    }
                }
            });
            // Shows the duration followed by two apostrophes, for example 12 becomes 12''.
            holder.tvContent.setText(item.getDuration() + "''");
            // A recycled row starts with the still speaker; a tap on it starts the animation.
            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_l);
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });

            holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onLongClick(item);
                        }
                    }
                    // Consuming the long press keeps a normal click from also firing.
                    return true;
                }
            });
            //base
            int size = 250;
            //时长每增加1，宽度增加5，最大400
            int growth = Integer.valueOf(item.getDuration()) * 5;
            // The width grows by 5 for each unit of duration from a base of 250. For example, 10
            // gives 300, 30 reaches exactly 400, and 40 would give 450 but is clamped to 400.
            int width = size + growth;
            width = width <= 400 ? width : 400;
            // Changes the existing layout params and sets them back so the bubble lays out again.
            // Every bind rewrites the width, so a recycled row never keeps an earlier width.
            ViewGroup.LayoutParams layout = holder.rl.getLayoutParams();
            layout.width = width;
            holder.rl.setLayoutParams(layout);
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        // An empty audio URL never reaches the listener and shows an error toast
                        // instead.
                        if (!TextUtils.isEmpty(item.getAudioUrl())) {
                            //播放音频
                            if (mListener != null) {
                                // The callback is tied to this holder. onStart switches to the
                                // animated drawable, and onStop restores the static icon only when
                                // the stopped file equals this item's URL, so stopping some other
                                // clip leaves this bubble alone.
                                mListener.onPlay(item.getAudioUrl(), new IChatDetailShowStatusVoiceListener() {
                                    @Override
                                    public void onStart() {
                                        // The animation resource must be set first, because
                                        // getDrawable is cast to AnimationDrawable right after.
                                        holder.ivVoice.setImageResource(R.drawable.chatting_voice_playing_anim_l);
                                        ((AnimationDrawable) holder.ivVoice.getDrawable()).start();
                                    }

                                    @Override
                                    public void onStop(String fileName) {
                                        if (!TextUtils.isEmpty(fileName) && fileName.equals(item.getAudioUrl())) {
                                            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_l);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Casts the row's context to ChatActivity, so this list has to be
                            // hosted in that activity.
                            ToastUtils.show((ChatActivity) context, "语音受损，播放出错");
                        }
                    }
                }
            });


            holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // The bubble is the anchor view here, unlike the avatar long press,
                            // which goes to the head-picture listener.
                            mMultiLongItemListener.setOnLongItem(holder.rl, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Caches the bubble, speaker icon, duration label and selection views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivVoice;
        private TextView tvContent;
        private TextView tvName;
        private TextView tv;
        private RelativeLayout rl;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivVoice = itemView.findViewById(R.id.iv_voice);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            rl = itemView.findViewById(R.id.rl);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
