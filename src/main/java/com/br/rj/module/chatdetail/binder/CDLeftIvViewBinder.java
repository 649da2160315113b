/*
 * Binds a left-side chat-detail row that carries a picture: the adapter inflates the image layout,
 * then onBindViewHolder fills the time header, checkbox, sender name and avatar, and sizes and
 * loads the picture through dealWidthHeight. A tap on the picture sends the image URL to the show
 * listener, and a long press goes to the long-item listener. While the item is in choose mode, the
 * avatar and picture instead forward to the choose area, which flips the item's chosen flag and
 * its checkbox image. All callbacks are null-checked, so the no-argument constructor yields rows
 * that react only to selection.
 */
package com.br.rj.module.chatdetail.binder;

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
import com.br.rj.module.chat.listener.IChatDetailShowImgListener;
import com.br.rj.module.chat.listener.IMultiChooseListener;
import com.br.rj.module.chat.listener.IMultiHeadPicListener;
import com.br.rj.module.chat.listener.IMultiOnLongItemListener;
import com.br.rj.util.base.GlideUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * des:图片
 */
public class CDLeftIvViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftIvViewBinder.ViewHolder> {
    private static final String                TAG = "viewBinder";
    /**
     * Receives the image URL on a normal tap of the picture.
     */
    private              IChatDetailShowImgListener mListener;
    protected    IMultiOnLongItemListener mMultiLongItemListener;
    protected    IMultiHeadPicListener mHeadPicListener;
    private      IMultiChooseListener  mChooseListener;

    public CDLeftIvViewBinder() {
    }

    public CDLeftIvViewBinder(IChatDetailShowImgListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected CDLeftIvViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_iv, parent, false);
        return new CDLeftIvViewBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CDLeftIvViewBinder.ViewHolder holder, final ChatDetailItem item) {
        // A null item leaves the recycled view and its old listeners untouched.
        if (item != null) {
            // Visibility is set on both branches because holders are reused across rows.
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
            // Overrides the image from the choose block, so the checkbox always shows the current
            // chosen flag.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }


            // Rebuilt on each bind so the handler captures this item, not an earlier one bound to
            // the holder.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        // The image follows the old flag before the flip, keeping the two in step;
                        // onChoose sees the new value.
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
                        // Choose mode turns an avatar tap into a selection toggle.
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
                    // Consuming the long press keeps the click handler from also running.
                    return true;
                }
            });

            // Passing a null file with type 2 selects the URL branch, so item.getImg() is loaded.
            dealWidthHeight(holder.iv, item.getWidth(), item.getHeight(), item.getImg(), null, 2);

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // Outside choose mode the show listener gets the URL string, not the
                            // item.
                            mListener.onShow(item.getImg());
                        }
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
                            // holder.iv is passed as the anchor view with the left-side name and
                            // the item's type.
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });


        }
    }

    /**
     * Sizes the view from a quarter of the source dimensions. Height is capped at 700, then width
     * at 350, then each side is raised to at least 250 (the height no further than 700 as the width
     * is raised). The integer ratio factors keep the aspect
     * ratio only roughly. For 4000x3000 (width x height): the quarter is 1000x750, the height cap
     * gives 700 with divisor 1, the width cap gives 350 with divisor 2 and height 350, so the
     * result is 350x350. For 800x400: the quarter is 200x100, width is raised to 250 with factor
     * 1, then height to 250 with factor 2 and width 500. Because the raise runs after the caps,
     * width can end above 350.
     */
    private void dealWidthHeight(ImageView imageView, int width, int height, String urlStr, File file, int type) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Works on a quarter of the source size; a side below 4 gives 0 here and is handled by the
        // fallback further down.
        int thisHeight = height / 4;
        int thisWidth = width / 4;
        int imgNormal = 250;
        int imgWidthNormal = 350;
        int imgHeightMax = 700;

        if (thisHeight > imgHeightMax) {
            // s is at least 1 because thisHeight exceeds 700; integer division means 1400 gives s
            // 2, but 1399 gives s 1 and leaves the width unchanged.
            int s = thisHeight / imgHeightMax;
            thisHeight = imgHeightMax;
            thisWidth = thisWidth / s;
        }
        if (thisWidth > imgWidthNormal) {
            int s = thisWidth / imgWidthNormal;
            thisWidth = imgWidthNormal;
            thisHeight = thisHeight / s;
        }
        // Skipped when either side is 0, which keeps the raises below from dividing by zero.
        if (thisHeight != 0 && thisWidth != 0) {
            if (thisWidth < imgNormal) {
                // For a 400x2000 source (quarter 100x500), s is 2, width becomes 250 and height
                // min(1000, 700) = 700; no height raise follows, so the result is 250x700.
                int s = imgNormal / thisWidth;
                thisWidth = imgNormal;
                thisHeight = Math.min(thisHeight * s, imgHeightMax);
            }
            if (thisHeight < imgNormal) {
                int s = imgNormal / thisHeight;
                thisHeight = imgNormal;
                thisWidth = thisWidth * s;
            }
        }

        // fall back to the default size only when the original dimension is missing
        if (height / 4 == 0) {
            // For a 2000-wide, 0-tall source, the quarter is 500x0 and the width cap gives 350
            // with height 0; the raises are skipped and this sets height 250, giving 350x250.
            thisHeight = imgNormal;
        }
        if (width / 4 == 0) {
            thisWidth = imgNormal;
        }

        // Setting the params back through setLayoutParams requests a new layout, so the view takes
        // the computed size before the image loads into it.
        params.height = thisHeight;
        params.width = thisWidth;
        imageView.setLayoutParams(params);
        // type 1 loads from the file argument; any other value loads from urlStr.
        if (1 == type) {
            new GlideUtils().displayImage(imageView.getContext(), file, imageView);
        } else {
            new GlideUtils().displayImage(imageView.getContext(), urlStr, imageView);
        }
    }

    /**
     * Looks up the image layout's child views once per holder for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView    ivHead;
        private TextView     tvName;
        private TextView     tv;
        private ImageView    iv;
        private LinearLayout llChoose;
        private ImageView    ivCheck;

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
