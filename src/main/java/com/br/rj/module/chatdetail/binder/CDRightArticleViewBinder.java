/*
 * Binds an article message sent by the local user (a list of articles) to a right-side row: time
 * header, choose state, send status, black mark, avatar, name and a nested list with one row per
 * article. Outside choose mode an article tap opens it in PayH5Activity and a long press goes to
 * IMultiOnLongItemListener; in choose mode every tap toggles the row.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * desc   :  自己发出的文章消息
 */
public class CDRightArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDRightArticleViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightArticleViewBinder(IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        this.mMultiLongItemListener = multiLongItemListener;
        this.mChooseListener = chooseListener;
        this.mHeadPicListener = headPicListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();
        if (item == null) return;
        holder.tvName.setText(item.getName());
        new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
        holder.ivHead.setOnClickListener(v -> {
            if (item.isShowChoose()) {
                holder.llChoose.performClick();
            } else if (mHeadPicListener != null) {
                mHeadPicListener.onClick(item);
            }
        });
        if (item.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(item.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        holder.ivCheck.setVisibility(item.isShowChoose() ? View.VISIBLE : View.GONE);
        holder.ivCheck.setImageResource(item.isChosen() ? R.mipmap.ic_c_check_small_bg : R.mipmap.ic_c_uncheck_small_bg);
        holder.llChoose.setOnClickListener(v -> {
            if (item.isShowChoose()) {
                holder.ivCheck.setImageResource(!item.isChosen() ? R.mipmap.ic_c_check_small_bg : R.mipmap.ic_c_uncheck_small_bg);
                item.setChosen(!item.isChosen());
                if (mChooseListener != null) {
                    mChooseListener.onChoose(item);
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
        if (holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
        }
        if (item.isBlack()) {
            holder.tvBlack.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
        } else {
            holder.tvBlack.setVisibility(View.GONE);
        }

        holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder> adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.binder_chat_article_info,
                item.getList() == null ? new ArrayList<>() : item.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem article) {
                ImageView iv = helper.getView(R.id.iv_article);
                new GlideUtils().displayImage(context, article.getArticle_pic(), iv);
                helper.setText(R.id.tv_article_title, article.getArticle_title());
                helper.setText(R.id.tv_article_des, article.getArticle_desc());
                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (!TextUtils.isEmpty(article.getCid())) {
                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                        H5Bean h5Bean = new H5Bean(article.getCid(), article.getArticle_title());
                        JumpActivityUtil.startActivityNoFinishExtra(context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                    }
                });
                helper.getView(R.id.ll).setOnLongClickListener(v -> {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mMultiLongItemListener != null) {
                        mMultiLongItemListener.setOnLongItem(holder.rv, item, ChatBindEnum.right.getName(), item.getTyp());
                    }
                    return true;
                });
            }
        };
        holder.rv.setAdapter(adapter);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead, ivCheck, ivSendStatus;
        private TextView tvName, tv, tvBlack;
        private RecyclerView rv;
        private LinearLayout llChoose;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvBlack = itemView.findViewById(R.id.tv_black);
            rv = itemView.findViewById(R.id.rv);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
