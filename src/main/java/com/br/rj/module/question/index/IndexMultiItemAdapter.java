/*
 * Binds the home screen list, where each IndexBean's kind selects a layout registered in the
 * constructor and a branch in convert. HEAD rows build a three-column tab grid and, unless the
 * stored CHECK_MODE flag is set, a scrolling announcement bar. GOODS rows show one of three card
 * variants chosen by the goods type, and a tap opens the goods URL in a web page. Every bind
 * reports its position to the listener's loadMore, and tab taps go to notifyGood. A separate
 * builder lays out a four-column daily sign-in grid whose last cell spans two columns.
 */
package com.br.rj.module.question.index;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.bean.entity.HomeBeanResp;
import com.br.rj.http.bean.entity.HomeListResp;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.question.entity.IndexBean;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

import java.util.List;

public class IndexMultiItemAdapter extends BaseMultiItemQuickAdapter<IndexBean, BaseViewHolder> {

    /**
     * Used for drawable lookups, as the image-loading context and to start the web page on a card
     * tap.
     */
    private Activity activity;

    /**
     * Holds the most recent tab adapter, replaced each time a HEAD row is bound.
     */
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapter;
    /**
     * convert calls loadMore on this without a null check, so it must be non-null whenever rows
     * are bound. The tab click handler does check it.
     */
    private INotifyIndexListener listener;

    private int currentTab = 0;

    /**
     * The data list goes to the base adapter, which maps each bean's getItemType to a layout
     * registered below.
     */
    public IndexMultiItemAdapter(List<IndexBean> data, Activity activity, INotifyIndexListener listener) {
        super(data);
        this.activity = activity;
        this.listener = listener;

        // Each kind registered here gets its own layout, and convert branches on the same
        // constants.
        addItemType(IndexBean.HEAD, R.layout.layout_index_head);
        addItemType(IndexBean.GOODS, R.layout.layout_index_goods);
        addItemType(IndexBean.NO_DATA, R.layout.layout_index_no_goods);
        addItemType(IndexBean.NO_AUTH, R.layout.layout_index_no_auth);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean bean) {
        int itemType = helper.getItemViewType();

        // Runs before the kind switch, so the listener is told the layout position of every row of
        // any kind as it is bound.
        listener.loadMore(helper.getLayoutPosition());

        lg.d("addGetIndexList indexBeanList type= "+itemType);
        switch (itemType) {
            case IndexBean.HEAD:
                // The bean's tab index selects the entries from BaseConstants.getIndexList.
                initTab(helper.getView(R.id.rv), bean.getTab());
                // CHECK_MODE is read from shared preferences. When it is true the bar stays hidden
                // and the announcement is never read.
                if (!SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE")){
                    helper.getView(R.id.ll_marqueeView).setVisibility(View.VISIBLE);
                    // A HEAD row must carry a non-null response here. initMarquee can hide the bar
                    // again if the announcement list is null or empty.
                    initMarquee(helper.getView(R.id.ll_marqueeView), helper.getView(R.id.marqueeView), bean.getBeanResp().getAnnouncement());
                } else {
                    helper.getView(R.id.ll_marqueeView).setVisibility(View.GONE);
                }
                break;
            case IndexBean.GOODS:
                lg.d("IndexBean.GOODS = "+ JSON.toJSONString(bean.getGoods()));

                // A null goods entry leaves the row unbound, and it also gets no click listener.
                if (bean.getGoods() != null) {
                    LinearLayout llFirst = helper.getView(R.id.ll_first);
                    RelativeLayout rlSecond = helper.getView(R.id.rl_2);
                    LinearLayout llThird = helper.getView(R.id.ll_third);

                    // All three variants are hidden first because holders are recycled. Without
                    // this, a holder that last showed one variant would keep it visible alongside
                    // the new one.
                    llFirst.setVisibility(View.GONE);
                    rlSecond.setVisibility(View.GONE);
                    llThird.setVisibility(View.GONE);

                    HomeListResp.ListDTO goods = bean.getGoods();
                    // Types 1 and 4 share the first card: cover, circular avatar, title, likes
                    // behind a fixed label, author and publish time. A type other than 1 to 4
                    // leaves all three variants hidden.
                    if (1 == goods.getType() || 4 == goods.getType()) {
                        llFirst.setVisibility(View.VISIBLE);
                        ImageView image = helper.getView(R.id.iv);
                        ImageView head = helper.getView(R.id.iv_head);

                        // A missing or empty cover falls back to the default error drawable. Both
                        // paths round the corners with radius 5.
                        if (goods.getCover() != null && !TextUtils.isEmpty(goods.getCover())) {
                            new GlideUtils().displayRoundImage(goods.getCover(), image, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), image, 5);
                        }
                        // A missing or empty avatar falls back to the default portrait drawable.
                        if (goods.getAvatar() != null && !TextUtils.isEmpty(goods.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, goods.getAvatar(), head);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), head);
                        }

                        helper.setText(R.id.tv, goods.getTitle());
                        helper.setText(R.id.tv_second, "爆赞" + goods.getLikes());
                        helper.setText(R.id.tv_third, goods.getAuthor());
                        helper.setText(R.id.tv_four, goods.getPublish_time());
                    } else if (3 == goods.getType()) {
                        rlSecond.setVisibility(View.VISIBLE);
                        ImageView image = helper.getView(R.id.iv_2);
                        ImageView head = helper.getView(R.id.iv_second_2);

                        if (goods.getCover() != null && !TextUtils.isEmpty(goods.getCover())) {
                            new GlideUtils().displayRoundImage(goods.getCover(), image, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), image, 5);
                        }

                        // Loaded as a GIF so the icon animates. The application context is used
                        // rather than the activity.
                        Glide.with(BaseApps.getInstance()).asGif()
                                .load(R.drawable.ic_voice)
                                .into(head);

                        helper.setText(R.id.tv_2, goods.getTitle());
                        helper.setText(R.id.tv_second_2, String.valueOf(goods.getLikes()));
                        helper.setText(R.id.tv_third_2, goods.getPublish_time());
                    } else if (2 == goods.getType()) {
                        llThird.setVisibility(View.VISIBLE);
                        ImageView image = helper.getView(R.id.iv_3);
                        ImageView head = helper.getView(R.id.iv_head_3);
                        ImageView second = helper.getView(R.id.iv_second_3);
                        if (goods.getCover() != null && !TextUtils.isEmpty(goods.getCover())) {
                            new GlideUtils().displayRoundImage(goods.getCover(), image, 5);
                        } else {
                            new GlideUtils().displayRoundImage(activity.getResources().getDrawable(R.mipmap.img_default_error), image, 5);
                        }

                        second.setImageResource(R.mipmap.ic_a_second);

                        if (goods.getAvatar() != null && !TextUtils.isEmpty(goods.getAvatar())) {
                            new GlideUtils().displayCircleImage(activity, goods.getAvatar(), head);
                        } else {
                            new GlideUtils().displayCircleImage(activity, activity.getResources().getDrawable(R.mipmap.pic_mr), head);
                        }

                        helper.setText(R.id.tv_3, goods.getTitle());
                        helper.setText(R.id.tv_third_3, goods.getAuthor());
                        helper.setText(R.id.tv_four_3, goods.getPublish_time());

                    }

                    // The lambda captures this bind's goods, so a recycled holder's listener is
                    // replaced on each rebind. An empty URL makes the tap do nothing.
                    helper.getView(R.id.ll).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(goods.getUrl())) {
                            BaseConstants.jumpAct(activity, new H5Bean(goods.getUrl(), goods.getTitle()));
                        }
                    });
                }

                break;
            case IndexBean.NO_DATA:
                break;
            case IndexBean.NO_AUTH:
                break;
            default:
                break;
        }
    }

    /**
     * Builds a four-column sign-in calendar from beanItemList, one cell per day. The last cell
     * uses a larger layout and spans two columns.
     */
    private void initRv(RecyclerView rv, List<HomeBeanResp.SignItem> beanItemList) {
        GridLayoutManager manager = new GridLayoutManager(BaseApps.getInstance(), 4);

        BaseQuickAdapter<HomeBeanResp.SignItem, BaseViewHolder> signMAdapter = new BaseQuickAdapter<HomeBeanResp.SignItem, BaseViewHolder>(R.layout.item_index_new, beanItemList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeBeanResp.SignItem item) {
                LinearLayout llBg = helper.getView(R.id.ll);
                LinearLayout llDay = helper.getView(R.id.ll_second);
                RelativeLayout rlDesign1 = helper.getView(R.id.rl_first);
                ImageView ivCheck = helper.getView(R.id.iv);
                RelativeLayout rlDesign3 = helper.getView(R.id.rl_third);
                RelativeLayout rlDesignBg = helper.getView(R.id.rl);
                ImageView ivXCheck = helper.getView(R.id.iv_sign_sup);
                TextView tvDay = helper.getView(R.id.tv);
                TextView tvBtn = helper.getView(R.id.tv_1);
                // The last position gets the wide card. Its day number is position + 1, and its
                // bonuses are day × 10 and day × 100. For example, with 7 items position 6 shows
                // day 7 with +70 and +700.
                if (helper.getLayoutPosition() == beanItemList.size() - 1) {
                    rlDesign3.setVisibility(View.VISIBLE);
                    llBg.setVisibility(View.GONE);
                    int day = helper.getLayoutPosition() + 1;
                    tvBtn.setText("第" + day + "天");

                    TextView firstBonus = helper.getView(R.id.tv_first_1);
                    TextView secondBonus = helper.getView(R.id.tv_second_1);

                    firstBonus.setText("+" + (day * 10));
                    secondBonus.setText("+" + (day * 100));

                    // The cell is highlighted with white text on red only when it is today and not
                    // yet signed. Otherwise it shows red text on pink.
                    if (1 == item.getIs_today() && item.getIs_sign() == 0) {
                        tvBtn.setTextColor(Color.parseColor("#FFFFFF"));

                        firstBonus.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        secondBonus.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);

                        firstBonus.setTextColor(Color.parseColor("#FFFFFF"));
                        secondBonus.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        tvBtn.setTextColor(Color.parseColor("#CB0914"));

                        firstBonus.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        secondBonus.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);

                        firstBonus.setTextColor(Color.parseColor("#CB0914"));
                        secondBonus.setTextColor(Color.parseColor("#CB0914"));
                    }
                } else {
                    rlDesign3.setVisibility(View.GONE);
                    llBg.setVisibility(View.VISIBLE);
                    int day = helper.getLayoutPosition() + 1;
                    tvDay.setText("第" + day + "天");
                    tvDay.setTextColor(Color.parseColor("#CB0914"));
                    // The third cell (position 2) shows the check image and white day text instead
                    // of the bonus row, whatever the item's flags.
                    if (2 == helper.getLayoutPosition()) {
                        tvDay.setTextColor(Color.parseColor("#FFFFFF"));
                        ivCheck.setVisibility(View.VISIBLE);
                        llDay.setVisibility(View.GONE);
                    } else {
                        ivCheck.setVisibility(View.GONE);
                        llDay.setVisibility(View.VISIBLE);

                        TextView firstBonus = helper.getView(R.id.tv_first);
                        TextView secondBonus = helper.getView(R.id.tv_second);

                        // Same bonus rule as the last cell. For example, position 0 is day 1 with
                        // +10 and +100.
                        firstBonus.setText("+" + (day * 10));
                        secondBonus.setText("+" + (day * 100));

                        if (1 == item.getIs_today() && item.getIs_sign() == 0) {
                            tvDay.setTextColor(Color.parseColor("#FFFFFF"));
                            firstBonus.setTextColor(Color.parseColor("#FFFFFF"));
                            secondBonus.setTextColor(Color.parseColor("#FFFFFF"));

                            firstBonus.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                            secondBonus.setBackgroundResource(R.drawable.shape_radius7dp_red_c4);
                        } else {
                            tvDay.setTextColor(Color.parseColor("#CB0914"));
                            firstBonus.setTextColor(Color.parseColor("#CB0914"));
                            secondBonus.setTextColor(Color.parseColor("#CB0914"));

                            firstBonus.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                            secondBonus.setBackgroundResource(R.drawable.shape_radius7dp_pink_fd);
                        }
                    }
                }

                // A signed day gets a dark overlay at alpha 166 of 255, and its own background is
                // cleared. is_repair == 1 additionally shows the marker icon.
                if (1 == item.getIs_sign()) {//已签到的日期
                    rlDesign1.setVisibility(View.VISIBLE);
                    rlDesign1.setBackgroundResource(R.drawable.shape_radius5dp_00);
                    rlDesign1.getBackground().setAlpha(166);

                    rlDesignBg.setBackground(null);
                    if (1 == item.getIs_repair()) {
                        ivXCheck.setVisibility(View.VISIBLE);
                    } else {
                        ivXCheck.setVisibility(View.GONE);
                    }
                } else {
                    // An unsigned day hides the overlay and uses the red gradient if it is today,
                    // and pink otherwise.
                    rlDesign1.setVisibility(View.GONE);
                    if (1 == item.getIs_today()) {
                        rlDesignBg.setBackgroundResource(R.drawable.gradient_radius7dp_red_be);
                    } else {
                        rlDesignBg.setBackgroundResource(R.drawable.shape_radius7dp_pink_fc);
                    }

                }
            }
        };

        // The last cell takes 2 of the 4 spans and every other cell takes 1. With 7 days,
        // positions 0 to 3 fill the first row, and 4, 5 and the double-width 6 fill the second.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == signMAdapter.getItemCount() - 1 ? 2 : 1;
            }
        });

        rv.setAdapter(signMAdapter);
        rv.setLayoutManager(manager);
    }

    /**
     * The bar is shown and filled only when the list has at least one notice. A null or empty list
     * hides it.
     */
    private void initMarquee(LinearLayout ll, MarqueeView marquee, List<String> notices) {
        if (notices != null && notices.size() > 0) {
            ll.setVisibility(View.VISIBLE);
            marquee.setContent(notices);
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    /**
     * A new three-column adapter is created on every HEAD bind, so the tab entries always reflect
     * the bean's current tab index.
     */
    private void initTab(RecyclerView rv, int position) {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 3));
        rv.setAdapter(adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_index_tab, BaseConstants.getIndexList(position)) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {

                TextView tvTabName = helper.getView(R.id.tv);
                ImageView iv = helper.getView(R.id.iv);

                tvTabName.setText(item.getName());
                iv.setImageResource(item.getResourceId());

                // A tap forwards the tapped entry's id to notifyGood. With no listener the tap is
                // ignored.
                helper.getView(R.id.ll).setOnClickListener(
                        v -> {
                            if (IndexMultiItemAdapter.this.listener != null) {
                                IndexMultiItemAdapter.this.listener.notifyGood(item.getId());

                            }
                        }
                );
            }
        });
    }
}
