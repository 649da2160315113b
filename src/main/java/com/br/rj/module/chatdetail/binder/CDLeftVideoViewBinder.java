/*
 * Binds a received video message row in the chat detail list. Each bind shows or hides the top
 * timestamp and the selection check icon, then fills in the sender name, avatar and video cover.
 * It also wires click and long-press handlers for the avatar, cover and selection area. While the
 * item is in selection mode, taps and long presses on the avatar and cover are forwarded to the
 * selection area with performClick, so selection state changes in one place. Outside selection
 * mode, they go to the listeners passed to the constructor, and any listener left null makes its
 * gesture do nothing.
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
import com.br.rj.http.bean.entity.item.video.ChatVideoBean;
import com.br.rj.module.chat.listener.IChatDetailShowVideoListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 视频
 */
public class CDLeftVideoViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftVideoViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Gets a ChatVideoBean built from the item when the cover is tapped outside selection mode.
     */
    private IChatDetailShowVideoListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    /**
     * Called after every selection toggle, and by then the item already holds its new chosen
     * state.
     */
    private IMultiChooseListener mChooseListener;

    /**
     * Leaves every listener null. The selection toggle still flips the icon and the item's flag,
     * but every other gesture is ignored.
     */
    public CDLeftVideoViewBinder() {
    }

    public CDLeftVideoViewBinder(IChatDetailShowVideoListener listener, IMultiOnLongItemListener multiLongItemListener,IMultiHeadPicListener headPicListener,IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem item) {
        if (item != null) {
            // Visibility is set in both branches because holders are recycled, so a row must not
            // keep the previous item's timestamp state.
            if(item.isShowTopTime()){
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            }else{
                holder.tv.setVisibility(View.GONE);
            }

            //在选择状态下
            if(item.isShowChoose()){
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }else{
                holder.ivCheck.setVisibility(View.GONE);
            }
            // The chosen flag alone decides the icon, whatever the branch above set, so a recycled
            // row never shows another item's check mark.
            if(item.isChosen()){
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            }else{
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // This is the only place selection flips, and the avatar and cover handlers reach it
            // through performClick. Outside selection mode a tap here does nothing.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在选择状态下
                    if(item.isShowChoose()){
                        // The icon is chosen from the value before the flip: an unchosen item
                        // shows the check icon, and then chosen becomes true.
                        if(!item.isChosen()){
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        }else{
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
            // The avatar uses corner radius 5 and the cover below uses 10.
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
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
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            // With no cover URL, a local placeholder image is shown and nothing is loaded.
            if(TextUtils.isEmpty(item.getVideo_cover())){
                holder.iv.setImageResource(R.mipmap.ic_chat_video_default);
            }else{
                new GlideUtils().displayRoundImage(item.getVideo_cover(), holder.iv, 10);
            }

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!item.isShowChoose()) {
                        //播放
                        if (mListener != null) {
                            // Copies only the cover, pid, id, bid and title into a fresh bean,
                            // which is all the listener receives for playback.
                            ChatVideoBean bean = new ChatVideoBean();
                            bean.setVideo_cover(item.getVideo_cover());
                            bean.setVideo_pid(item.getVideo_pid());
                            bean.setVideo_id(item.getVideo_id());
                            bean.setVideo_bid(item.getVideo_bid());
                            bean.setVideo_title(item.getVideo_title());
                            mListener.onShow(bean);
                        }
                    } else {
                        holder.llChoose.performClick();
                    }
                }
            });

            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Passes the cover view as the anchor, the left-side name and the
                            // item's type, so the listener knows which row and side was pressed.
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView iv;
        private TextView tv;
        private TextView tvName;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
