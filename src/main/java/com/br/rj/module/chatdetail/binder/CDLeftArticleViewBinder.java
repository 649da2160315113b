/*
 * Binds an incoming (left-side) chat message that carries a list of articles. The row shows the
 * sender's avatar and name, an optional time header, a selection checkbox and a nested vertical
 * RecyclerView with one row per article. When the item's showChoose flag is set, taps and long
 * presses anywhere in the row become a click on llChoose. That click flips the item's chosen flag
 * and reports it to IMultiChooseListener. Otherwise the avatar goes to IMultiHeadPicListener, an
 * article tap opens PayH5Activity with that article, and an article long press goes to
 * IMultiOnLongItemListener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftArticleViewBinder.ViewHolder> {
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private static final String TAG = "viewBinder";
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Any of the three listeners may be null; every callback site checks before calling, so a null
     * one just makes that gesture do nothing.
     */
    public CDLeftArticleViewBinder(IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        this.mMultiLongItemListener = multiLongItemListener;
        this.mHeadPicListener = headPicListener;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_article, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据源
     * @param holder
     * @param item
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        if (item == null) return;
        // The anonymous listeners below capture this item, so each acts on the message bound at
        // that time; the next bind on this holder replaces all of them.
        final ChatDetailItem detailItem = item;
        holder.tvName.setText(detailItem.getName());
        new GlideUtils().displayRoundImage(detailItem.getAvatar(), holder.ivHead, 5);

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode an avatar tap counts as toggling the row's selection instead of
                // opening the sender.
                if (detailItem.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mHeadPicListener != null) mHeadPicListener.onClick(detailItem);
                }
            }
        });
        holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (detailItem.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mHeadPicListener != null)
                        mHeadPicListener.onLongClick(detailItem);
                }
                // Returning true consumes the long press in both modes, so no ordinary click fires
                // after it.
                return true;
            }
        });
        if (detailItem.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(detailItem.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (detailItem.isShowChoose()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        // This runs after the visibility branch and sets the icon from isChosen in every case, so
        // the icon matches the chosen flag even while the checkbox is hidden.
        if (detailItem.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }

        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped before the flag flips, so it reads the old state: an
                // unchosen item gets the check icon and then becomes chosen. Outside select mode
                // the click changes nothing.
                if (detailItem.isShowChoose()) {
                    if (!detailItem.isChosen()) {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                    } else {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                    }
                    detailItem.setChosen(!detailItem.isChosen());
                    if (mChooseListener != null) mChooseListener.onChoose(detailItem);
                }
            }
        });

        // A fresh layout manager and adapter are built on every bind, so the inner list never
        // keeps rows from the message previously shown in this recycled holder.
        holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder> adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.binder_chat_article_info, detailItem.getList()) {

            @Override
            protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem item) {
                ImageView iv = helper.getView(R.id.iv_article);
                // The outer row's context is used to load each article picture.
                new GlideUtils().displayImage(context, item.getArticle_pic(), iv);
                helper.setText(R.id.tv_article_title, item.getArticle_title());
                helper.setText(R.id.tv_article_des, item.getArticle_desc());

                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            // An article with an empty cid ignores taps. Opening one requires the
                            // list to be hosted by ChatActivity, because the row context is cast
                            // to it.
                            if (!TextUtils.isEmpty(item.getCid())) {
                                H5Bean h5Bean = new H5Bean(item.getCid(), item.getArticle_title());
                                // The cid and title are wrapped in an H5Bean, serialised to JSON
                                // with fastjson and passed as the "extraJumpH5" extra.
                                JumpActivityUtil.startActivityNoFinishExtra((ChatActivity)context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                            }
                        }
                    }
                });

                helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            // The whole inner RecyclerView is passed as the anchor view, together
                            // with the left-side name from ChatBindEnum and the message's typ.
                            if (mMultiLongItemListener != null)
                                mMultiLongItemListener.setOnLongItem(holder.rv, detailItem, ChatBindEnum.left.getName(), detailItem.getTyp());
                        }
                        return true;
                    }
                });
            }
        };
        holder.rv.setAdapter(adapter);
    }

    /**
     * Views are looked up once per inflated layout; tv is the time header above the bubble.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead,iv,ivCheck;
        private TextView tvName, tv;
        private RecyclerView rv;
        private LinearLayout llChoose;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            rv = itemView.findViewById(R.id.rv);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
