package com.br.rj.util.chatpop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.constants.ChatBindEnum;
import com.br.rj.module.chat.listener.IChatMultiLongListener;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.chatpop.entity.ChatPopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息长按菜单：a small dark box next to the pressed message with one cell per action, five cells
 * to a row. ChatPopBean sizes it from the number of actions. The box goes above the message when
 * there is room above it, otherwise below; it lines up with the message's left edge for messages
 * on the left and with its right edge for messages on the right (and is centred for centred ones).
 * A tap on an action closes the box and hands the action to the listener.
 */
public class ChatPopUtil {

    private PopupWindow popupWindow;

    /**
     * side is ChatBindEnum's number of the message's side (1 left, 2 centre, 3 right).
     */
    public void show(Context context, View anchor, int side, List<StringItem> items, IChatMultiLongListener listener) {
        dismiss();
        if (anchor == null || anchor.getWindowToken() == null || items == null || items.isEmpty()) {
            return;
        }
        ChatPopBean bean = new ChatPopBean();
        bean.setData(items);
        bean.setLeft(side != ChatBindEnum.right.getName());
        View view = LayoutInflater.from(context).inflate(R.layout.pop_chat_multi, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, Math.min(5, items.size())));
        rv.setAdapter(new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_chat_pop, items) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                TextView tv = helper.getView(R.id.tv);
                tv.setText(item.getName());
                tv.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(item);
                    }
                });
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int margin = DisplayUtils.dip2px(context, 10);
        // Room above means the box still clears the title bar (about 100dp from the top).
        bean.setShowTop(location[1] - bean.getHeight() > DisplayUtils.dip2px(context, 100));
        bean.setY(bean.isShowTop() ? location[1] - bean.getHeight() : location[1] + anchor.getHeight());
        int x;
        if (side == ChatBindEnum.center.getName()) {
            x = location[0] + (anchor.getWidth() - bean.getWidth()) / 2;
        } else if (bean.isLeft()) {
            x = location[0];
        } else {
            x = location[0] + anchor.getWidth() - bean.getWidth();
        }
        x = Math.max(margin, Math.min(x, screenWidth - bean.getWidth() - margin));
        bean.setX(x);
        bean.setSpace(screenWidth - bean.getWidth());

        popupWindow = new PopupWindow(view, bean.getWidth(), bean.getHeight(), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, bean.getX(), bean.getY());
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
