/*
 * Renders an outgoing link-card message in the chat detail list: a title, a description and a
 * cover picture. The header handling is the same as in the other right-side binders: sender name,
 * optional time, choose box, send status, blocked notice and rounded avatar. After that, the card
 * views are filled from the item. Every handler is replaced on each bind, because recycled holders
 * would otherwise keep closures over an earlier item. In choose mode any tap or long press on the
 * row toggles selection through the choose row. Otherwise a tap sends an H5Bean built from the
 * item to the show listener, and a long press goes to the long-item listener with the card
 * container as anchor.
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
import com.br.rj.module.chat.listener.IChatDetailShowMetaListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightMetaViewBinder extends ItemViewBinder<ChatDetailItem, CDRightMetaViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * The no-argument constructor leaves all four listeners null. Each use checks for null first,
     * so such a binder displays rows without reacting to taps.
     */
    private IChatDetailShowMetaListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightMetaViewBinder() {
    }

    public CDRightMetaViewBinder(IChatDetailShowMetaListener listener, IMultiOnLongItemListener multiOnLongItemListener, IMultiChooseListener multiChooseListener, IMultiHeadPicRightListener multiHeadPicRightListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiOnLongItemListener;
        this.mChooseListener = multiChooseListener;
        this.mHeadPicListener = multiHeadPicRightListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_meta, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();
        if (item != null) {
            //设置发消息的人
            holder.tvName.setText(item.getName());
            // 动态设置所有消息类型是否显示时间
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // 动态设置所有消息类型是否显示选择框
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // 动态设置消息选择状态
            if (item.isChosen()) {
                // This overwrites the placeholder icon set above, so the icon always follows
                // isChosen, even while the box is hidden.
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // 点击改变消息选择状态
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                // The handler acts only in choose mode. It swaps the icon first, then flips the
                // flag, then notifies, so the listener sees the updated chosen state.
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
                // Status 1 shows the loading drawable and 2 shows the retry icon. Any value other
                // than 0, 1 or 2 leaves the indicator as the last bound item set it.
                holder.ivSendStatus.setVisibility(View.GONE);
            } else if (1 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }
            // Only an AnimationDrawable is started, so the static retry icon passes through
            // untouched.
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
            }
            // This must come after the status branch, so that for a blocked conversation the error
            // icon replaces whatever the status set.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);

            // In choose mode an avatar tap toggles selection instead of reaching the avatar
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
            });//头像

            holder.tvArticleTitle.setText(item.getTitle());
            holder.tvArticleDes.setText(item.getDescription());
            // Both branches make the cover visible. TextUtils.isEmpty treats null and "" alike,
            // and in that case the default picture is set, so a recycled row never keeps an
            // earlier cover.
            if (!TextUtils.isEmpty(item.getCover())) {
                holder.ivArticle.setVisibility(View.VISIBLE);
                new GlideUtils().displayImage(context, item.getCover(), holder.ivArticle);
            } else {
                holder.ivArticle.setVisibility(View.VISIBLE);
                holder.ivArticle.setImageResource(R.mipmap.ic_h5_default);
            }
            // The H5Bean is built at tap time from the item's url, title, cover and description,
            // so it carries the same values the row shows.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            H5Bean bean = new H5Bean(item.getUrl(), item.getTitle());
                            bean.setImg(item.getCover());
                            bean.setDes(item.getDescription());
                            mListener.onShow(bean);
                        }
                    }
                }
            });
            // Returning true consumes the long press, so no click follows it. In choose mode the
            // long press toggles selection like a tap.
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up each child view once at creation. The later binds only change content and handlers.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private ImageView ivSendStatus;
        private TextView tvName;
        private TextView tv;
        private TextView tvArticleTitle;
        private TextView tvArticleDes;
        private ImageView ivArticle;
        private LinearLayout llMeta;
        private LinearLayout ll;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);//time
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);//title
            tvArticleDes = itemView.findViewById(R.id.tv_article_des);//des
            ivArticle = itemView.findViewById(R.id.iv_article);
            llMeta= itemView.findViewById(R.id.ll_meta);
            ll = itemView.findViewById(R.id.ll);//整个内容是title和iv的集合
            llChoose = itemView.findViewById(R.id.ll_choose);//选择框
            ivCheck = itemView.findViewById(R.id.iv_check);//选择图
            tvBlack = itemView.findViewById(R.id.tv_black);//设置对方拉黑
        }
    }
}
