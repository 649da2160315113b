/*
 * Binds a left-side chat-detail row for a clock message: the MultiType adapter calls
 * onCreateViewHolder to inflate the clock layout, then onBindViewHolder fills it from a
 * ChatDetailItem. Binding sets the optional time header, the selection checkbox, the sender name
 * and rounded avatar, a map image from the item's coordinates, and the address, clock-time and
 * remark lines. Four listeners from the constructor receive taps. While the item is in choose
 * mode, every tap on the avatar or body is redirected to the choose area, so the row only toggles
 * its selection. The item's chosen flag is the shared state that both the checkbox image and the
 * choose listener read.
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
import com.br.rj.module.chat.listener.IChatDetailShowClockListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.DateYMUtil;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.StringTextUtil;
import com.br.rj.util.base.Tools;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftClockViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftClockViewBinder.ViewHolder> {
    private static final String                TAG = "viewBinder";
    /**
     * Receives the item's chat id when the body is tapped outside choose mode.
     */
    private              IChatDetailShowClockListener mListener;
    protected    IMultiOnLongItemListener mMultiLongItemListener;
    protected    IMultiHeadPicListener mHeadPicListener;
    private      IMultiChooseListener  mChooseListener;

    /**
     * Leaves all four listeners null. Every callback site checks for null, so taps then change
     * only the checkbox image and the chosen flag.
     */
    public CDLeftClockViewBinder() {
    }

    public CDLeftClockViewBinder(IChatDetailShowClockListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected CDLeftClockViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_clock, parent, false);
        return new CDLeftClockViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CDLeftClockViewBinder.ViewHolder holder, final ChatDetailItem item) {
        // Taken from the item view because the map loader needs a Context.
        Context mContext = holder.itemView.getContext();
        // A null item leaves the recycled view, including its old listeners, exactly as the
        // previous bind left it.
        if (item != null) {
            // Both branches set visibility because the holder is reused; without the else, a row
            // could keep another row's time header.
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
            // Runs after the choose block and sets the image again from the chosen flag, so the
            // final image follows isChosen even while the box is hidden.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // Listeners are rebuilt on every bind so they capture this item, not one from an
            // earlier use of the holder.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks outside choose mode do nothing here.
                    if (item.isShowChoose()) {
                        if (!item.isChosen()) {
                            // The image is picked from the old flag before the flag flips, so
                            // image and flag stay matched; the choose listener then sees the item
                            // already updated.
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
                        // In choose mode an avatar tap runs the choose area's handler, toggling
                        // selection instead of reaching the head listener.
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
                    // Returning true consumes the long press, so no ordinary click also fires on
                    // release.
                    return true;
                }
            });


            // The map is drawn only when both coordinates are non-null and neither is exactly 0.0;
            // any other case shows the error image instead.
            if (item.getLongitude() != null && item.getLatitude() != null && 0.0 != item.getLongitude() && 0.0 != item.getLatitude()) {
                String url = Tools.getGDMapUrl(item.getLongitude(), item.getLatitude());
                new GlideUtils().displayImageMap(mContext, url, holder.ivMap);
            } else {
                holder.ivMap.setImageResource(R.mipmap.ic_map_error);
            }
            if (item.getAddress() != null) {
                // Produces "<name>在<address>打卡". When the address is null the line is emptied,
                // so a recycled row keeps no earlier address.
                holder.tvAddress.setText(item.getName() + "在" + item.getAddress() + "打卡");
            } else {
                holder.tvAddress.setText("");
            }
            if (item.getClockTime() != null) {
                // getClockTime() is scaled by 1000 in long arithmetic, so 1,700,000,000 becomes
                // 1,700,000,000,000 without int overflow; getChatNewTime gets the unscaled value.
                // A null time clears both lines.
                holder.tvClockTime.setText(StringTextUtil.setString("打卡时间:", "#999999", DateYMUtil.getChatTypeClock(item.getClockTime() * 1000L), "#333333"));
                holder.tvDes.setText(item.getName() + " " + DateYMUtil.getChatNewTime(item.getClockTime()));
            } else {
                holder.tvClockTime.setText("");
                holder.tvDes.setText("");
            }
            // isEmpty treats null and "" alike, and either one hides the remark line entirely.
            if (TextUtils.isEmpty(item.getRemark())) {
                holder.tvClockRemark.setVisibility(View.GONE);
            } else {
                holder.tvClockRemark.setVisibility(View.VISIBLE);
                holder.tvClockRemark.setText(StringTextUtil.setString("打卡备注:", "#999999", item.getRemark(), "#333333"));
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // Outside choose mode a body tap hands only the chat id to the show
                            // listener.
                            mListener.onShow(item.getChat_id());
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
                            // holder.ll is passed as the anchor view, together with the left-side
                            // name from ChatBindEnum and the item's type.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });


        }
    }


    /**
     * Looks up the clock layout's child views once, so each rebind reuses them without searching
     * the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private ImageView    ivHead;
        private TextView     tvName;
        private TextView                  tv;
        private ImageView                 iv;
        private TextView     tvAddress;
        private TextView     tvClockTime;
        private TextView     tvClockRemark;
        private TextView     tvDes;
        private ImageView    ivMap;
        private LinearLayout llChoose;
        private ImageView    ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv_official);
            tv = itemView.findViewById(R.id.tv);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvClockTime = itemView.findViewById(R.id.tv_clock_time);
            tvClockRemark = itemView.findViewById(R.id.tv_clock_remark);
            tvDes = itemView.findViewById(R.id.tv_des);
            ivMap = itemView.findViewById(R.id.iv_map);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }


}
