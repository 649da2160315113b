/*
 * Renders an outgoing shared-card message in the chat detail list: a card name with a round card
 * avatar. The header handling is the same as in the other right-side binders: sender name,
 * optional time, choose box, send status, blocked notice and rounded avatar. Each bind replaces
 * every handler, because holders are recycled across items. In choose mode, taps and long presses
 * anywhere on the row toggle selection through the choose row. Otherwise a tap on the card passes
 * the card vid as an Integer to the card listener, and a long press goes to the long-item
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.listener.IChatDetailShowCardListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightOfficialViewBinder extends ItemViewBinder<ChatDetailItem, CDRightOfficialViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * The no-argument constructor leaves every listener null. All call sites check for null, so
     * that binder only displays rows.
     */
    private IChatDetailShowCardListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightOfficialViewBinder() {
    }

    public CDRightOfficialViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener multiOnLongItemListener, IMultiChooseListener multiChooseListener, IMultiHeadPicRightListener multiHeadPicRightListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiOnLongItemListener;
        this.mChooseListener = multiChooseListener;
        this.mHeadPicListener = multiHeadPicRightListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_official, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // This overwrites the placeholder icon from the previous block, so the icon always
            // matches isChosen.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // The handler acts only in choose mode. It swaps the icon first, then flips the flag,
            // then reports the item with its new chosen state.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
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
            //0代表发送成功的
            if (item.getStatus() == 0) {
                // Status 1 shows loading and 2 shows retry. Any other non-zero value leaves the
                // indicator as the previous bind left it.
                holder.ivSendStatus.setVisibility(View.GONE);
            } else if (1 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }

            // Only an AnimationDrawable is started. Static icons are skipped.
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
            }
            // Runs after the status branch, so a blocked row always ends with the error icon
            // shown.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap toggles selection instead of calling the avatar
            // listener.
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
            });//头像设置
            // 以下为消息特殊性参数
            holder.tvTitle.setText(item.getCard_name());
            // Visibility is reset on every bind. When the card avatar is null or empty, the
            // default picture is set, so no earlier row's avatar stays in the recycled view.
            holder.iv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCard_avatar())) {
                // The card avatar is cropped to a circle, unlike the rounded-corner header avatar.
                new GlideUtils().displayCircleImage(context, item.getCard_avatar(), holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.ic_h5_default);
            }

            // Integer.valueOf runs only when the card is tapped outside choose mode. Binding never
            // converts the card vid.
            holder.llMeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            mListener.onShow(Integer.valueOf(item.getCard_vid()));
                        }
                    }
                }
            });
            // Returning true consumes the long press. The card container is passed as the anchor
            // view.
            holder.llMeta.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.llMeta, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up each child view once, so binds only change content and handlers.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private ImageView ivSendStatus;
        private TextView tvName;
        private TextView tv;
        private TextView tvTitle;
        private ImageView iv;
        private LinearLayout llMeta;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvTitle = itemView.findViewById(R.id.tv_official_title);
            iv = itemView.findViewById(R.id.iv_official);
            llMeta = itemView.findViewById(R.id.ll_meta);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);
        }
    }
}
