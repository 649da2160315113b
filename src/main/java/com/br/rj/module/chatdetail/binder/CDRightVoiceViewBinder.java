/*
 * Binds a voice message sent by the local user to a right-side row. Each bind shows the timestamp,
 * choose state, send status, black mark, avatar, name and duration, and sizes the bubble from the
 * duration. Tapping the bubble asks the voice listener to play the item's audio URL. It also
 * passes a callback that starts the playing animation on this row and resets the icon when that
 * same URL stops. As in the other binders, choose mode sends taps and long presses on the avatar
 * and bubble to the choose area, which toggles the item's chosen flag and reports it to the choose
 * listener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.br.rj.module.chat.listener.IChatDetailShowVoiceListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * desc   :  语音布局
 */
public class CDRightVoiceViewBinder
        extends ItemViewBinder<ChatDetailItem, CDRightVoiceViewBinder.ViewHolder> {

    private static final String TAG = "CDRightTvViewBinder";

    /**
     * Caches the row's views once per inflated row; rl is the voice bubble that is resized and
     * receives taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivVoice;
        private TextView tvContent;
        private TextView tvName;
        private TextView tv;
        private RelativeLayout rl;
        private ImageView ivSendStatus;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivVoice = itemView.findViewById(R.id.iv_voice);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            rl = itemView.findViewById(R.id.rl);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);

        }
    }

    /**
     * The only constructor takes all four listeners; any of them may be null, and every use is
     * null-checked.
     */
    private final IChatDetailShowVoiceListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightVoiceViewBinder(IChatDetailShowVoiceListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_voice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder,
                                    @NonNull final ChatDetailItem item) {
        // The context is read once here for the toast in the play handler, which casts it to
        // ChatActivity, so this binder assumes that activity hosts the list.
        Context context = holder.itemView.getContext();
        if (null != item) {
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // Choose mode decides only whether the check icon is visible; the image is then always
            // chosen by the isChosen block below.
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                //可选状态未选中
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // Flips the icon and the chosen flag together and reports the item, so the row stays
            // in step with the item without a rebind; outside choose mode a tap does nothing.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //可以选择，不能点击item
                        if (!item.isChosen()) {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        } else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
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

            //启动发送中动画
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                // Only the sending status image is expected to be an AnimationDrawable; starting
                // it after the image is set makes the spinner run.
                AnimationDrawable anim = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                anim.start();
            }

            // Comes after the status block, so the error icon replaces any status image, and the
            // status view is shown even when the status is 0.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            // The duration string is shown followed by two apostrophes as the seconds mark.
            holder.tvContent.setText(item.getDuration() + "''");
            // A recycled row starts with the still speaker; a tap on it starts the animation.
            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_r);
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //不能点击item
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });

            holder.tvName.setText(item.getName());

            //按语音时长设置气泡宽度, 250起, 最大400
            int min = 250;
            int max = 400;
            // The bubble grows by 10 for each unit of duration from a base of 250 and is capped at
            // 400. For example, a duration of "8" gives 330, while "20" gives 450, which is cut to
            // 400. The value goes straight into the layout params, so it is in pixels.
            int fullWidth = (Integer.parseInt(item.getDuration()) * 10) + min;
            int w = fullWidth <= max ? fullWidth : max;
            // The width is recomputed on every bind and set back through setLayoutParams, so a
            // recycled row never keeps an earlier message's width and the new size triggers a
            // layout pass.
            ViewGroup.LayoutParams layoutParams = holder.rl.getLayoutParams();
            layoutParams.width = w;
            holder.rl.setLayoutParams(layoutParams);

            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //不能点击item
                        holder.llChoose.performClick();
                    } else {

                        // The callback captures this holder and item. onStart swaps the icon for
                        // the playing animation and starts it. onStop resets the icon only when
                        // the stopped URL equals this item's URL, so a stop for another clip
                        // leaves this bubble as it is.
                        if (!TextUtils.isEmpty(item.getAudioUrl())) {
                            if (mListener != null) {
                                mListener.onPlay(item.getAudioUrl(), new IChatDetailShowStatusVoiceListener() {
                                    @Override
                                    public void onStart() {
                                        //开始播放 动画
                                        holder.ivVoice.setImageResource(R.drawable.chatting_voice_playing_anim_r);
                                        AnimationDrawable anim = (AnimationDrawable) holder.ivVoice.getDrawable();
                                        anim.start();
                                    }

                                    @Override
                                    public void onStop(String audioUrl) {
                                        // 播放出错  播放完成 都需要结束动画，同时设置初始图片
                                        if (!TextUtils.isEmpty(audioUrl) && audioUrl.equals(item.getAudioUrl())) {
                                            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_r);
                                        }
                                    }
                                });
                            }
                        } else {
                            // With no audio URL nothing is played and the user gets a toast
                            // instead.
                            ToastUtils.show((ChatActivity) context, "语音受损，播放出错");
                        }

                    }
                }
            });

            // Returns true in both modes, so the long press is consumed and no tap follows. The
            // bubble is passed as the anchor, with the right-side name and the item's type.
            holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        //不能点击item
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.rl, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }

                    return true;
                }
            });
        }
    }

}
