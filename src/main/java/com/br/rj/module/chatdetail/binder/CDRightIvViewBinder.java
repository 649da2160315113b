/*
 * Renders one outgoing image message in the chat detail list and connects its taps to the
 * listeners passed to the constructor. onCreateViewHolder inflates the row once per holder.
 * onBindViewHolder refills it for every item, so each bind has to reset every view it touches and
 * replace every handler, because holders are reused for other items. In multi-choose mode every
 * tappable area forwards to the choose row, which flips the item's chosen flag and reports the
 * item. Outside that mode, taps go to the avatar listener or the image-preview listener, and long
 * presses go to the long-item listener. dealWidthHeight sizes the image view from the item's pixel
 * size before the picture is loaded.
 */
package com.br.rj.module.chatdetail.binder;

import android.graphics.drawable.AnimationDrawable;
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
import com.br.rj.module.chat.listener.IChatDetailShowImgListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightIvViewBinder extends ItemViewBinder<ChatDetailItem, CDRightIvViewBinder.ViewHolder> {

    private static final String TAG = "CDRightIvViewBinder";
    /**
     * The no-argument constructor leaves all four listeners null. Every call site checks for null
     * first, so a binder built that way shows rows but reacts to no taps.
     */
    private IChatDetailShowImgListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightIvViewBinder() {
    }

    public CDRightIvViewBinder(IChatDetailShowImgListener listener, IMultiOnLongItemListener multiOnLongItemListener, IMultiChooseListener multiChooseListener, IMultiHeadPicRightListener multiHeadPicRightListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiOnLongItemListener;
        this.mChooseListener = multiChooseListener;
        this.mHeadPicListener = multiHeadPicRightListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_iv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatDetailItem item) {
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // The unchecked icon set here is only a placeholder, because the next block always
            // overwrites it from isChosen. This block decides visibility only.
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // The handler acts only in choose mode. It sets the icon to the opposite of the
            // current flag, then flips the flag, then reports the item, so the listener sees the
            // new chosen state. Outside choose mode a tap on this row does nothing.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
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
                // Status 0 hides the indicator, 1 shows the loading drawable and 2 shows the retry
                // icon. Any other value leaves the indicator as the previously bound item left it.
                holder.ivSendStatus.setVisibility(View.GONE);
            } else if (1 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }
            // Only an AnimationDrawable is started. A static icon from the retry branch is skipped
            // by the instanceof check.
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
            }
            // This runs after the status branch, so a blocked row always ends with the error icon
            // visible, whatever status set before.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }
            // Loads the avatar with rounded corners, using 5 as the corner argument.
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode a tap on the avatar toggles selection through the choose row instead
            // of opening the sender.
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

            // For outgoing items, getImg is used as a local file path and loaded through the File
            // overload (type 1). Other items pass getImg as a string source (type 2). The empty
            // string given with type 1 is never read.
            if (item.isOutGoing()) {
                File file = new File(item.getImg());
                dealWidthHeight(holder.iv, item.getWidth(), item.getHeight(), "", file, 1);
            } else {
                dealWidthHeight(holder.iv, item.getWidth(), item.getHeight(), item.getImg(), null, 2);
            }
            // The preview listener receives the raw getImg value, which is a file path for
            // outgoing items.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            mListener.onShow(item.getImg());
                        }
                    }
                }
            });
            // Returning true consumes the long press, so no click fires after it. In choose mode
            // the long press toggles selection like a tap.
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sets the view to a quarter of the image's pixel size, clamps it to at most 350 wide and 700
     * high, and grows it to at least 250 in each direction, the height no further than 700 as the
     * width grows. It then loads the picture through
     * GlideUtils, from file when type is 1 and from img otherwise. The ratios use integer
     * division, so scaling moves in whole steps. Example: 2000x4000 gives 500x1000. The height
     * ratio 1000/700 = 1 keeps the width at 500 and sets the height to 700. The width ratio
     * 500/350 = 1 then keeps the height at 700 and sets the width to 350.
     */
    private void dealWidthHeight(@NonNull ImageView iv, int width, int height, String img, File file, int type) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // display at a quarter of the original size
        int originHeight = height / 4;
        int originWidth = width / 4;
        int iHeight = originHeight;
        int iWidth = originWidth;
        //设置最大值
        int maxHeight = 700;
        int maxWidth = 350;
        int minWidth = 250;
        int minHeight = 250;
        // Height is capped first and width second, so the width cap can shrink the height again
        // after the height cap.
        if (iHeight > maxHeight) {
            iWidth = iWidth / (iHeight / maxHeight);
            iHeight = maxHeight;
        }
        if (iWidth > maxWidth) {
            iHeight = iHeight / (iWidth / maxWidth);
            iWidth = maxWidth;
        }
        // This block is skipped when either side is zero, which keeps the divisions below from
        // dividing by zero. Example: 400x400 becomes 100x100. The width rises to 250 with height
        // 100*(250/100)=200, then the height rises to 250 with width 250*(250/200)=250.
        if (iHeight != 0 && iWidth != 0) {
            if (iWidth < minWidth) {
                iHeight = Math.min(iHeight * (minWidth / iWidth), maxHeight);
                iWidth = minWidth;
            }
            if (iHeight < minHeight) {
                iWidth = iWidth * (minHeight / iHeight);
                iHeight = minHeight;
            }
        }
        // A side under 4 pixels, including zero, gives a quarter of 0, so the view falls back to
        // the 250 minimum instead of collapsing.
        layoutParams.height = originHeight == 0 ? minHeight : iHeight;
        layoutParams.width = originWidth == 0 ? minWidth : iWidth;
        iv.setLayoutParams(layoutParams);
        if (1 == type) {
            new GlideUtils().displayImage(iv.getContext(), file, iv);
        } else {
            new GlideUtils().displayImage(iv.getContext(), img, iv);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so every later bind reuses the
     * same references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private ImageView iv;
        private ImageView ivSendStatus;
        private TextView tv;
        private TextView tvName;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            iv = itemView.findViewById(R.id.iv);//image
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);  //sendstatus
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            llChoose = itemView.findViewById(R.id.ll_choose);//choose
            ivCheck = itemView.findViewById(R.id.iv_check);//check
            tvBlack = itemView.findViewById(R.id.tv_black);//black
        }
    }
}
