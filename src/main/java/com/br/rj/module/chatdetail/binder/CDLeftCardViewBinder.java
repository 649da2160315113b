/*
 * Binds an incoming chat message that shares a contact card. The row shows a time header, the
 * sender's avatar and name, a selection checkbox, and a card block with title, name, optional
 * brand and card picture. While showChoose is set, every tap and long press becomes a click on
 * llChoose, which flips the item's chosen flag and reports it to IMultiChooseListener. Otherwise a
 * card tap hands the card id to IChatDetailShowCardListener and a card long press goes to
 * IMultiOnLongItemListener. Avatar gestures go to IMultiHeadPicListener.
 */
package com.br.rj.module.chatdetail.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CDLeftCardViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftCardViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IChatDetailShowCardListener mListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Leaves every listener null, so the row still renders but outside select mode its taps do
     * nothing. In select mode they only flip the chosen flag, with no callback.
     */
    public CDLeftCardViewBinder() {

    }

    public  CDLeftCardViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mHeadPicListener = headPicListener;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据源
     * @param holder
     * @param item
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, final ChatDetailItem item) {
        if (item == null) return;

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
        // Runs after the visibility branch, so the icon always ends up matching isChosen, whatever
        // showChoose set first.
        if (item.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }

        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped before the flag flips, using the old value: an unchosen item
                // shows the check icon, then becomes chosen.
                if (item.isShowChoose()) {
                    if (!item.isChosen()) {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                    } else {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                    }
                    item.setChosen(!item.isChosen());
                    if (mChooseListener != null) mChooseListener.onChoose(item);
                }
            }
        });

        holder.tvName.setText(item.getName());
        new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mHeadPicListener != null) mHeadPicListener.onClick(item);
                }
            }
        });
        holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mHeadPicListener != null) mHeadPicListener.onLongClick(item);

                }
                // Returning true consumes the long press, so no ordinary click follows.
                return true;
            }
        });

        // The title is the card name plus a fixed suffix and the name line is prefixed with "姓名：";
        // a null card name is printed as the text null by string concatenation.
        holder.tvCardTitle.setText(item.getCard_name() + "的名片请惠存");
        holder.tvCardName.setText("姓名：" +item.getCard_name());
        if (!TextUtils.isEmpty(item.getCard_brand())) {
            holder.tvCardBrand.setVisibility(View.VISIBLE);
            holder.tvCardBrand.setText("品牌：" +item.getCard_brand());
        } else {
            // INVISIBLE rather than GONE keeps the brand line's space, so the card keeps one
            // height with or without a brand.
            holder.tvCardBrand.setVisibility(View.INVISIBLE);
        }

        new GlideUtils().displayRoundImage(item.getCard_avatar(), holder.ivCard, 5);

        holder.llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    // Only the card id is passed on, not the whole item.
                    if (mListener != null) mListener.onShow(item.getCard_id());
                }
            }
        });
        holder.llCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    // llCard is the anchor view here, with the left-side name from ChatBindEnum
                    // and the message's typ.
                    if (mMultiLongItemListener != null)
                        mMultiLongItemListener.setOnLongItem(holder.llCard, item, ChatBindEnum.left.getName(), item.getTyp());
                }
                return true;
            }
        });

    }

    /**
     * tv is the time header and llChoose is the row-wide selection target that every gesture
     * delegates to in select mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead, ivCard,ivCheck;
        private TextView tvName, tv, tvCardTitle, tvCardName, tvCardBrand;
        private LinearLayout llCard, llChoose;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvCardTitle = itemView.findViewById(R.id.tv_card_title);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardBrand = itemView.findViewById(R.id.tv_card_brand);
            llCard = itemView.findViewById(R.id.ll_card);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
