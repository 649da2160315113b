/*
 * Binds a left-side chat-detail row that shows a card with a title, description and cover image,
 * built from the item's URL fields. onBindViewHolder fills the time header, checkbox, name and
 * avatar as the other left binders do, then the card. Outside choose mode, a body tap packs the
 * URL, title, cover and description into an H5Bean for the show listener, and a long press goes to
 * the long-item listener. In choose mode, every tap on the avatar or body forwards to the choose
 * area, which flips the item's chosen flag, updates the checkbox image and notifies the choose
 * listener.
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

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.listener.IChatDetailShowMetaListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftMetaViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftMetaViewBinder.ViewHolder> {
    private static final String                TAG = "viewBinder";
    /**
     * Receives an H5Bean built on each body tap outside choose mode.
     */
    private              IChatDetailShowMetaListener mListener;
    protected    IMultiOnLongItemListener mMultiLongItemListener;
    protected    IMultiHeadPicListener mHeadPicListener;
    private      IMultiChooseListener  mChooseListener;

    /**
     * All listeners stay null; every use is null-checked, so taps then only toggle selection.
     */
    public CDLeftMetaViewBinder() {
    }

    public CDLeftMetaViewBinder(IChatDetailShowMetaListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected CDLeftMetaViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_meta, parent, false);
        return new CDLeftMetaViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CDLeftMetaViewBinder.ViewHolder holder, final ChatDetailItem item) {
        Context mContext = holder.itemView.getContext();
        // A null item leaves the recycled view and its previous listeners as they were.
        if (item != null) {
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
            // Runs after the choose block, so the checkbox image always ends up matching isChosen.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // Rebuilt per bind so each handler closes over the item now shown.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        // The image is chosen from the pre-flip flag, then the flag flips, so both
                        // agree before onChoose runs.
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
            holder.tvName.setText(item.getName());
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        // Choose mode reroutes avatar taps to the selection toggle.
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
                    // true consumes the long press so the click handler does not also run.
                    return true;
                }
            });

            // Title and description are set even when null, which clears them, so a recycled row
            // keeps no older text.
            holder.tvArticleTitle.setText(item.getTitle());
            holder.tvArticleDes.setText(item.getDescription());
            // isEmpty treats null and "" alike; either one shows the default cover.
            if (!TextUtils.isEmpty(item.getCover())) {
                new GlideUtils().displayImage(mContext, item.getCover(), holder.ivArticle);
            } else {
                holder.ivArticle.setImageResource(R.mipmap.ic_h5_default);
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // The bean is built at tap time, so it reads the item's fields as they
                            // are then, not as they were at bind.
                            H5Bean h5Bean = new H5Bean(item.getUrl(), item.getTitle());
                            h5Bean.setImg(item.getCover());
                            h5Bean.setDes(item.getDescription());
                            mListener.onShow(h5Bean);
                        }
                    }
                }

            });

            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // holder.ll is the anchor view handed over with the left-side name and
                            // the item's type.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });

        }
    }


    /**
     * Caches the card layout's child views once, so rebinding a reused row skips the view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private LinearLayout llMeta;
        private ImageView    ivHead;
        private TextView     tvName;
        private TextView     tv;
        private TextView                tvArticleTitle;
        private TextView                tvArticleDes;
        private ImageView               ivArticle;
        private LinearLayout llChoose;
        private ImageView    ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
            tvArticleDes = itemView.findViewById(R.id.tv_article_des);
            ivArticle = itemView.findViewById(R.id.iv_article);
            llMeta = itemView.findViewById(R.id.ll_meta);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }


}
