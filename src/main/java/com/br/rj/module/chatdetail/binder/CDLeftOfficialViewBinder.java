/*
 * Binds a left-side chat message carrying an official card (card image, title and card id) into a
 * RecyclerView row for the multitype adapter. onCreateViewHolder inflates the row and ViewHolder
 * caches its child views; onBindViewHolder fills them from a ChatDetailItem and attaches the click
 * handlers. Every tap target (head, card, choose area) checks item.isShowChoose() first. In
 * multi-select mode it forwards to llChoose.performClick(), which toggles the item's chosen flag
 * and notifies the choose listener; otherwise it calls the head, card or long-press listener. All
 * four listeners are optional and are null-checked before each call.
 */
package com.br.rj.module.chatdetail.binder;

import android.content.Context;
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
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftOfficialViewBinder extends ItemViewBinder<ChatDetailItem,CDLeftOfficialViewBinder.ViewHolder> {

    /**
     * Gets the card id when a card is tapped outside select mode; the no-arg constructor leaves
     * all four listeners null, so taps then only toggle selection and notify no one.
     */
    private IChatDetailShowCardListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;
    private static final String TAG = "viewBinder";

    public CDLeftOfficialViewBinder() {
    }

    public CDLeftOfficialViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mHeadPicListener = headPicListener;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params of the XML root apply.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_official, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();

        if (item != null) {
            // Both branches set visibility because rows are recycled, and a row bound earlier may
            // still show its time label.
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            ///////////////////////////////////
            // 多选
            ///////////////////////////////////

            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            // Runs regardless of select mode, so it overrides the unchecked image set just above
            // and keeps the icon matching the chosen flag even while the icon is hidden.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // Reattached on every bind so the handler captures the current item. The icon is
            // flipped from the old flag before the flag itself is flipped, e.g. chosen=false gives
            // a checked icon and then chosen=true, and onChoose receives the item already updated.
            // Outside select mode the tap does nothing.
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

                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
                    }
                }
            });

            ///////////////////////////////////
            // 头像
            ///////////////////////////////////

            holder.tvName.setText(item.getName());
            // The avatar is drawn with rounded corners of radius 5 through GlideUtils.
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap on the head selects the row instead of running the head
                    // action.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mHeadPicListener != null) {
                        mHeadPicListener.onClick(item);
                    }
                }
            });
            holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mHeadPicListener != null) {
                        mHeadPicListener.onLongClick(item);
                    }
                    // Returning true consumes the long press in both modes, so no ordinary click
                    // follows it.
                    return true;
                }
            });

            ///////////////////////////////////
            // 卡片
            ///////////////////////////////////

            holder.iv.setVisibility(View.VISIBLE);
            // 图
            if (!TextUtils.isEmpty(item.getCard_avatar())) {
                // Loads a circular card image only when card_avatar is non-empty; null or empty
                // falls back to the default mipmap, which also replaces any image left by a
                // recycled row.
                new GlideUtils().displayCircleImage(context, item.getCard_avatar(), holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.ic_h5_default);
            }
            // 文字
            holder.tvTitle.setText(item.getCard_name());

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mListener != null) {
                        // The card id goes through Integer.valueOf before being handed to onShow.
                        mListener.onShow(Integer.valueOf(item.getCard_vid()));
                    }
                }
            });

            // 长按事件
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Passes the card container as the anchor view, the left-side name
                            // from ChatBindEnum and the item's type, so the listener knows where
                            // and for which kind of message the long press happened.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up each child once by id so binds skip the view-tree search; tv holds the top time, iv
     * the card image and ll the card container that takes card taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead, iv;
        private TextView tvName, tv, tvTitle;
        private LinearLayout ll;
        private ImageView ivCheck;
        private LinearLayout llChoose;


        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv_official);
            tv = itemView.findViewById(R.id.tv);
            tvTitle = itemView.findViewById(R.id.tv_official_title);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
