/*
 * Renders a chat message that the current user sent and that carries a contact card, as one row
 * type in a multitype RecyclerView list. onCreateViewHolder inflates the right-side card layout
 * once per holder. onBindViewHolder fills that holder from a ChatDetailItem and registers fresh
 * click handlers on every bind, so each handler captures the item the row currently shows. The
 * item's showChoose flag switches the row into selection mode: taps on the avatar or card, and
 * long presses, are then forwarded to llChoose, whose handler flips the item's chosen flag and
 * reports it. Outside selection mode, the same gestures go to the listeners given to the
 * constructor.
 */
package com.br.rj.module.chatdetail.binder;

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

/**
 * Holds four optional callbacks; each use is null-checked, so a missing listener only drops that
 * event.
 */
public class CDRightCardViewBinder extends ItemViewBinder<ChatDetailItem, CDRightCardViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private IChatDetailShowCardListener mListener;
    private IMultiChooseListener mChooseListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * Leaves every listener null, so rows still render but taps and long presses outside selection
     * mode do nothing.
     */
    public CDRightCardViewBinder() {

    }

    /**
     * Any argument may be null on its own; only the matching gesture is then ignored.
     */
    public CDRightCardViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mChooseListener = chooseListener;
        this.mHeadPicListener = headPicListener;

    }

    @Override
    protected CDRightCardViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root its layout params while leaving
        // attachment to the RecyclerView.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_right_card, parent, false);
        return new CDRightCardViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CDRightCardViewBinder.ViewHolder holder, @NonNull ChatDetailItem item) {
        if (item != null) {
            holder.tvName.setText(item.getName());

            // The date header is shown only on items flagged to begin a time group; otherwise GONE
            // removes its space.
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

            // The check image is set even while ivCheck is hidden, so it is already correct once
            // selection mode shows it.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);

            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // Toggles selection for this item; the avatar, card and long-press handlers reuse it
            // through performClick.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 处理点击事件
                    if (item.isShowChoose()) {
                        // The image is picked from the state before the flip, e.g. chosen false
                        // shows the check image and then the flag becomes true.
                        if (!item.isChosen()) {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        } else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        // The listener is called after the flip, so it sees the item's new chosen
                        // state.
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
                    }
                }

            });

            // Status 0 hides the indicator; 1 is sending and 2 failed.
            if (item.getStatus() == 0) {
                holder.ivSendStatus.setVisibility(View.GONE);
            } else {
                if (1 == item.getStatus()) {//发送中
                    holder.ivSendStatus.setVisibility(View.VISIBLE);
                    holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
                } else if (2 == item.getStatus()) {//发送失败
                    holder.ivSendStatus.setVisibility(View.VISIBLE);
                    holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
                }
            }

            // An AnimationDrawable does not run until start() is called, so a loading icon would
            // otherwise stay on its first frame.
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                animationDrawable.start();
            }

            // Runs after the status block, so a blacklisted item always shows the error icon and
            // the indicator, whatever its status.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In selection mode an avatar tap toggles selection instead of opening the sender's
            // profile callback.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 处理点击事件
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });

            // The title is the card name followed by a fixed suffix; the name line adds a fixed
            // label prefix.
            holder.tvCardTitle.setText(item.getCard_name() + "的名片请惠存");
            holder.tvCardName.setText("姓名：" + item.getCard_name());
            // A null or empty brand makes the row INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            if (!TextUtils.isEmpty(item.getCard_brand())) {
                holder.tvCardBrand.setVisibility(View.VISIBLE);
                holder.tvCardBrand.setText("品牌：" + item.getCard_brand());
            } else {
                holder.tvCardBrand.setVisibility(View.INVISIBLE);
            }
            new GlideUtils().displayRoundImage(item.getCard_avatar(), holder.ivCard, 5);
            // Outside selection mode the card id is handed to mListener to open the card detail.
            holder.llCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        //进入名片详情
                        if (mListener != null) {
                            mListener.onShow(item.getCard_id());
                        }
                    }
                }
            });
            // Returns true in both branches, so the long press is consumed and no click follows
            // it. The card view is passed as the anchor, with the right-side name from
            // ChatBindEnum and the item's type.
            holder.llCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.llCard, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Looks every child view up once per inflated row, so each bind reuses the cached references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead,ivSendStatus;
        private ImageView ivCard;
        private TextView tvName, tvCardTitle, tvCardName, tvCardBrand;
        private TextView tv;
        private LinearLayout llCard,llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;


        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            ivSendStatus = (ImageView) itemView.findViewById(R.id.iv_send_status);
            ivCard = (ImageView) itemView.findViewById(R.id.iv_card);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tvCardTitle = (TextView) itemView.findViewById(R.id.tv_card_title);
            tvCardName = (TextView) itemView.findViewById(R.id.tv_card_name);
            tvCardBrand = (TextView) itemView.findViewById(R.id.tv_card_brand);
            llCard = (LinearLayout) itemView.findViewById(R.id.ll_card);
            llChoose = (LinearLayout) itemView.findViewById(R.id.ll_choose);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvBlack = (TextView) itemView.findViewById(R.id.tv_black);

        }
    }

}
