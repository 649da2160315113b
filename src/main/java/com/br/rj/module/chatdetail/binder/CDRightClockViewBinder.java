/*
 * Renders a clock-in message that the current user sent, as one row type in a multitype
 * RecyclerView list. onCreateViewHolder inflates the right-side clock layout once per holder.
 * onBindViewHolder fills it from a ChatDetailItem: the sender line, a map snapshot built from the
 * item's coordinates, the address sentence, the clock time and an optional remark. As in the other
 * right-side binders, the item's showChoose flag turns avatar taps, detail taps and long presses
 * into selection toggles routed through llChoose. Otherwise those gestures reach the listeners
 * given to the constructor, and a tap on the detail area opens the clock-in detail with the item's
 * chat id.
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
import com.br.rj.module.chat.listener.IChatDetailShowClockListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.StringTextUtil;
import com.br.rj.util.base.Tools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Holds four optional callbacks; each call site checks for null before use.
 */
public class CDRightClockViewBinder extends ItemViewBinder<ChatDetailItem, CDRightClockViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private IChatDetailShowClockListener mListener;
    private IMultiChooseListener mChooseListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * Leaves all listeners null; the row still renders, but gestures outside selection mode are
     * ignored.
     */
    public CDRightClockViewBinder() {

    }

    /**
     * Each listener may be null independently; only its own gesture is then dropped.
     */
    public CDRightClockViewBinder(IChatDetailShowClockListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mChooseListener = chooseListener;
        this.mHeadPicListener = headPicListener;

    }

    @Override
    protected CDRightClockViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_right_clock, parent, false);
        return new CDRightClockViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CDRightClockViewBinder.ViewHolder holder, @NonNull ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            // The date header appears only on items flagged to start a time group.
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

            // The final check image depends on isChosen even while hidden, so it is right when
            // selection mode later shows it.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);

            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // Toggle shared by the avatar, the detail area and long press through performClick.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 处理点击事件
                    if (item.isShowChoose()) {
                        // The image follows the state before the flip: an unchosen item shows the
                        // check image and then becomes chosen.
                        if (!item.isChosen()) {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        } else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        // Notified after the flip, so the listener reads the new chosen value.
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
                    }

                }

            });
            // Status 0 hides the send indicator; 1 is sending and 2 failed.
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

            // The loading drawable only animates once start() is called on it.
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                animationDrawable.start();
            }

            // Placed after the status block so the blacklist error icon replaces any status icon
            // and forces the indicator visible.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In selection mode an avatar tap toggles selection; otherwise the head picture
            // listener receives the item.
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
            // Both coordinates must be non-null and non-zero to load a map, e.g. longitude 0.0
            // with latitude 30.5 shows the error image instead.
            if (item.getLongitude() != null && item.getLatitude() != null && 0D != item.getLongitude() && 0D != item.getLatitude()) {
                // Tools.getGDMapUrl takes longitude first, then latitude, matching the order
                // checked above.
                String url = Tools.getGDMapUrl(item.getLongitude(), item.getLatitude());
                new GlideUtils().displayImageMap(context, url, holder.ivMap);
            } else {
                holder.ivMap.setImageResource(R.mipmap.ic_map_error);
            }

            // Builds one sentence from the sender name, a fixed connector, the address and a fixed
            // closing word; without an address the line is emptied.
            if (item.getAddress() != null) {
                holder.tvAddress.setText(item.getName() + "在" + item.getAddress() + "打卡");
            } else {
                holder.tvAddress.setText("");
            }
            if (item.getClockTime() != null) {
                // The clock time is multiplied by 1000L before getChatTypeClock, e.g. 90 becomes
                // 90000, while getChatNewTime gets the raw value. The long literal keeps the
                // product in long arithmetic. Each line pairs a grey label with a darker value.
                holder.tvClockTime.setText(StringTextUtil.setString("打卡时间:", "#999999", DateYMUtil.getChatTypeClock(item.getClockTime() * 1000L), "#333333"));
                holder.tvDes.setText(item.getName() + " " + DateYMUtil.getChatNewTime(item.getClockTime()));
            } else {
                holder.tvClockTime.setText("");
                holder.tvDes.setText("");
            }
            // An empty or null remark removes the remark row entirely; otherwise it shows with a
            // label in the same two-color style.
            if (TextUtils.isEmpty(item.getRemark())) {
                holder.tvClockRemark.setVisibility(View.GONE);
            } else {
                holder.tvClockRemark.setVisibility(View.VISIBLE);
                holder.tvClockRemark.setText(StringTextUtil.setString("打卡备注:", "#999999", item.getRemark(), "#333333"));
            }
            // Outside selection mode this passes the item's chat id, not a separate clock-in id,
            // to mListener.
            holder.llMeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        //进入签到详情
                        if (mListener != null) {
                            mListener.onShow(item.getChat_id());
                        }
                    }
                }
            });
            // Consumes the long press by returning true in both branches; the detail area is
            // passed as the anchor, with the right-side name and item type.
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
     * Looks up every child view once per inflated row, so binds reuse these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead,ivSendStatus;
        private TextView tvName;
        private TextView tv;
        private TextView tvAddress, tvClockTime, tvClockRemark, tvDes;
        private ImageView ivMap;
        private LinearLayout llMeta, llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            ivSendStatus = (ImageView) itemView.findViewById(R.id.iv_send_status);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvClockTime = (TextView) itemView.findViewById(R.id.tv_clock_time);
            tvClockRemark = (TextView) itemView.findViewById(R.id.tv_clock_remark);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
            ivMap = (ImageView) itemView.findViewById(R.id.iv_map);
            llMeta = (LinearLayout) itemView.findViewById(R.id.ll_meta);
            llChoose = (LinearLayout) itemView.findViewById(R.id.ll_choose);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvBlack = (TextView) itemView.findViewById(R.id.tv_black);
        }
    }

}
