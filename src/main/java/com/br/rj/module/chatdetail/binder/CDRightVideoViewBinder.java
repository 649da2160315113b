/*
 * Binds a chat message sent by the local user that holds a video to a right-side row. Each bind
 * fills the sender name, the optional top timestamp, the avatar and the video cover, then shows
 * the send status and the black mark. Each bind also sets new click handlers that capture the
 * current item, so a recycled row always acts on the item it now shows. In choose mode, taps and
 * long presses on the avatar and cover are sent to the choose area, which toggles the item's
 * chosen flag and reports it. Outside choose mode, they go to the avatar, video-show and
 * long-press listeners.
 */
package com.br.rj.module.chatdetail.binder;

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
import com.br.rj.http.bean.entity.item.video.ChatVideoBean;
import com.br.rj.module.chat.listener.IChatDetailShowVideoListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicRightListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * desc   :  视频布局
 */
public class CDRightVideoViewBinder
        extends ItemViewBinder<ChatDetailItem, CDRightVideoViewBinder.ViewHolder> {

    private static final String TAG = "CDRightIvViewBinder";

    /**
     * Holds the row's views, looked up once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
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
            iv = itemView.findViewById(R.id.iv);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);

        }
    }


    /**
     * All four listeners are optional: the no-argument constructor leaves them null, and every
     * handler checks for null before calling, so only the choose toggling still works without
     * them.
     */
    private IChatDetailShowVideoListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;


    public CDRightVideoViewBinder() {
    }

    public CDRightVideoViewBinder(IChatDetailShowVideoListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView attaches the row to the list
        // itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder,
                                    @NonNull final ChatDetailItem item) {
        if (null != item) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // Choose mode decides only whether the check icon is visible; the image set here is
            // always replaced by the chosen-flag block below, so the chosen flag alone picks the
            // icon.
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                //可选状态未选中
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // The icon and the flag are flipped together, so the row matches the item without a
            // rebind. Example: with choose mode on and chosen false, a tap shows the checked icon,
            // sets chosen to true and passes the item to the choose listener. Outside choose mode
            // a tap does nothing.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //可以选择，不能点击item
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

            //启动发送中动画
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                // Of the status images set above, only the sending one is expected to be an
                // AnimationDrawable, so this starts the spinner. It must run after the image is
                // set, because start() acts on the drawable that is current.
                AnimationDrawable anim = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                anim.start();
            }

            // Runs after the status block, so for a black-marked item the error icon replaces any
            // status image and the status view is shown even when the status is 0.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            // The avatar uses corner radius 5 and the video cover below uses 10.
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //可以选择，不能点击item
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });


            // An empty or null cover URL falls back to the default video image, so a recycled row
            // never keeps the previous row's cover.
            if (TextUtils.isEmpty(item.getVideo_cover())) {
                holder.iv.setImageResource(R.mipmap.ic_chat_video_default);
            } else {
                new GlideUtils().displayRoundImage(item.getVideo_cover(), holder.iv, 10);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        //可选状态，不能点击item
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // Copies only the five video fields into a new ChatVideoBean, so the
                            // show listener gets the video data without the chat item.
                            ChatVideoBean bean = new ChatVideoBean();
                            bean.setVideo_cover(item.getVideo_cover());
                            bean.setVideo_pid(item.getVideo_pid());
                            bean.setVideo_id(item.getVideo_id());
                            bean.setVideo_bid(item.getVideo_bid());
                            bean.setVideo_title(item.getVideo_title());

                            mListener.onShow(bean);
                        }
                    }
                }
            });
            // Returns true in both modes, so the press is consumed and no click follows it; in
            // choose mode a long press toggles selection like a tap.
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        //不能点击item
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Passes the cover view as the anchor, together with the right-side
                            // name from ChatBindEnum and the item's type, so the listener knows
                            // which layout and message kind was pressed.
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }

                    return true;
                }
            });
        }
    }

}
