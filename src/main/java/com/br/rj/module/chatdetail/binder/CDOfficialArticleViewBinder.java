/*
 * Binds an official article message, which holds a list of articles, into a chat row. With one
 * article it shows a single card with title, description and corner-rounded picture. With more, it
 * shows the first article as a headline image and title, and lists the rest in a nested vertical
 * RecyclerView. Every tap, including taps on the nested rows, is forwarded to the outer selection
 * area in selection mode and goes to doJump otherwise. Every long press goes through
 * doMultiLongClck, which reports the row with the center side name.
 */
package com.br.rj.module.chatdetail.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDOfficialArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDOfficialArticleViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Called after each selection toggle, with the item already carrying its new chosen state.
     */
    private IMultiChooseListener mChooseListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;

    /**
     * Either listener may be null, and both uses check before calling.
     */
    public CDOfficialArticleViewBinder(IMultiChooseListener chooseListener, IMultiOnLongItemListener multiLongItemListener) {
        mChooseListener = chooseListener;
        mMultiLongItemListener = multiLongItemListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_offical_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem detailItem) {
        // Reused by the image loads and passed on to doJump.
        final Context context = holder.itemView.getContext();
        if (detailItem != null) {
            if(detailItem.isShowTopTime()){
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(detailItem.getDateHuman());
            }else{
                holder.tv.setVisibility(View.GONE);
            }

            //在选择状态下
            if(detailItem.isShowChoose()){
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }else{
                holder.ivCheck.setVisibility(View.GONE);
            }
            // The chosen flag always sets the icon last, so a recycled holder never shows another
            // message's state.
            if(detailItem.isChosen()){
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在选择状态下
                    if(detailItem.isShowChoose()){
                        // The icon is set from the value before the flip, and then chosen is
                        // inverted and reported.
                        if(!detailItem.isChosen()){
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        }else{
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        detailItem.setChosen(!detailItem.isChosen());
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(detailItem);
                        }
                    }
                }
            });

            // A size above one picks the multi layout, and anything else picks the single layout.
            // Both branches read index 0, so the list must hold at least one article.
            if (detailItem.getList().size() > 1) {
                // Both containers get their visibility set each time because a holder can be
                // reused for single and multi messages in turn.
                holder.llMulti.setVisibility(View.VISIBLE);
                holder.llSingle.setVisibility(View.GONE);

                // The headline picture uses corner radius 20, the same as the single-card picture.
                new GlideUtils().displayNeedCornerImage(context, detailItem.getList().get(0).getArticle_pic(), holder.ivMulti, 20);
                holder.tvTitleMulti.setText(detailItem.getList().get(0).getArticle_title());

                holder.ivMulti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            doJump(context, detailItem.getList().get(0));
                        }
                    }
                });

                holder.ivMulti.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true stops the press from also counting as a click.
                        doMultiLongClck(holder.llChoose, detailItem);
                        return true;
                    }
                });

                //recycleview
                holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
                // subList(1, size) is a view of the articles after the headline. For example, 4
                // articles list the 3 at indexes 1 to 3. Being a view, it reads through to the
                // item's list rather than copying it.
                BaseQuickAdapter adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.item_offical_article, detailItem.getList().subList(1, detailItem.getList().size())) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem item) {
                        ImageView view = helper.getView(R.id.iv_article);
                        // Nested rows load their picture without the rounded corners used for the
                        // headline.
                        new GlideUtils().displayImage(context, item.getArticle_pic(), view);
                        helper.setText(R.id.tv_title, item.getArticle_title());
                        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The check uses the outer message's flag and clicks the outer
                                // selection area, so selection applies to the whole message and
                                // not to single articles.
                                if (detailItem.isShowChoose()) {
                                    holder.llChoose.performClick();
                                } else {
                                    doJump(context, item);
                                }
                            }
                        });

                        helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                doMultiLongClck(holder.llChoose, detailItem);
                                return true;
                            }
                        });
                    }
                };
                holder.rv.setAdapter(adapter);
            } else {
                holder.llMulti.setVisibility(View.GONE);
                holder.llSingle.setVisibility(View.VISIBLE);
                // The single card is the only layout that shows the article description.
                holder.tvTitleSingle.setText(detailItem.getList().get(0).getArticle_title());
                holder.tvDesSingle.setText(detailItem.getList().get(0).getArticle_desc());
                new GlideUtils().displayNeedCornerImage(context, detailItem.getList().get(0).getArticle_pic(), holder.ivSingle, 20);
                holder.llSingle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            doJump(context, detailItem.getList().get(0));
                        }
                    }
                });

                holder.llSingle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        doMultiLongClck(holder.llChoose, detailItem);
                        return true;
                    }
                });
            }
        }
    }

    private void doJump(Context context, ChatDetailItem.ArticleItem item) {
    }

    /**
     * All long presses in this binder come here. In selection mode it toggles through
     * performClick; otherwise it reports the selection area as the anchor, with the center side
     * name and the item's type.
     */
    private void doMultiLongClck(LinearLayout llChoose,ChatDetailItem detailItem) {
        if(detailItem.isShowChoose()){
            llChoose.performClick();
        }else{
            if(mMultiLongItemListener != null){
                mMultiLongItemListener.setOnLongItem(llChoose,detailItem, ChatBindEnum.center.getName(), detailItem.getTyp());
            }
        }
    }

    /**
     * Holds both the single and multi layouts, and each bind leaves exactly one of them visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private RelativeLayout llSingle;
        private ImageView ivSingle;
        private TextView tvTitleSingle;
        private TextView tvDesSingle;
        private RelativeLayout llMulti;
        private ImageView ivMulti;
        private TextView tvTitleMulti;
        private RecyclerView rv;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);

            llSingle = itemView.findViewById(R.id.ll_single);
            ivSingle = itemView.findViewById(R.id.iv_single);
            tvTitleSingle = itemView.findViewById(R.id.tv_title_single);
            tvDesSingle = itemView.findViewById(R.id.tv_des_single);

            llMulti = itemView.findViewById(R.id.ll_multi);
            ivMulti = itemView.findViewById(R.id.iv_multi);
            tvTitleMulti = itemView.findViewById(R.id.tv_title_multi);
            rv = itemView.findViewById(R.id.rv);

            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
