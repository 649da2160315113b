/*
 * Shows a short-lived bubble over the given view, with a round avatar and a two-colour message
 * chosen from a BubbleBean, and hides it after 1.5 seconds. The instance returned by getInstance
 * holds the current PopupWindow and the Handler that closes it. initPop first closes any bubble
 * still showing and cancels its pending close, so that instance keeps one bubble and one timer at
 * a time.
 */
package com.br.rj.module.bubble;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.StringTextUtil;

public class BubblePopUtil {

    private static BubblePopUtil bubblePopUtil;

    /**
     * Creates the instance lazily on the first call. Its Handler is built at the same moment, so
     * the first caller's thread supplies the Looper that runs the close.
     */
    public static BubblePopUtil getInstance() {
        if (null == bubblePopUtil) {
            bubblePopUtil = new BubblePopUtil();
        }
        return bubblePopUtil;
    }

    private PopupWindow popupWindow;

    /**
     * @param bubbleBean 消息的类型  1、2 好友申请
     *             3 我已同意好友申请
     *             4 对方已同意好友申请
     *             11、12 申请入群
     *             13 入群已同意
     *             21 邀请我入群
     */
    public void initPop(final Context context, View v, BubbleBean bubbleBean) {
        //加载弹窗的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bubble, null);
        // A bubble still showing gives way to this one, and its pending dismiss goes with it.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mHandler.removeMessages(0);
        //初始化PopupWindow

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // Together with the outside-touchable flag, the background drawable lets a touch outside
        // the bubble close it before the timer does.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //设置弹窗中的头像和提示文字
        ImageView ivHeadImg = view.findViewById(R.id.iv);
        // With a null or empty URL nothing is loaded, and the image keeps whatever the layout
        // sets.
        if(null!=bubbleBean.getHeadImg()&&!TextUtils.isEmpty(bubbleBean.getHeadImg()))
        new GlideUtils().displayCircleImage(context,  bubbleBean.getHeadImg(), ivHeadImg);
        TextView tv = view.findViewById(R.id.tv);
        // Type codes are checked first, so a type-1 bean shows the friend-request text whatever
        // its fromType is. Only unlisted types look at fromType: 2 gives the personal-message text
        // and any other value the group-message text. Names and group names are red; the fixed
        // text is black.
        if(1==bubbleBean.getType()||2==bubbleBean.getType()){
            tv.setText(StringTextUtil.setString("收到", "#010101", bubbleBean.getName(),
                    "#FF021A", "的一条好友申请", "#010101"));
        }else if(3==bubbleBean.getType()){
            tv.setText(StringTextUtil.setString("我已同意", "#010101", bubbleBean.getName(),
                    "#FF021A", "好友申请！", "#010101"));
        }else if(4==bubbleBean.getType()) {
            tv.setText(StringTextUtil.setString(bubbleBean.getName(), "#FF021A", "已同意你的好友申请", "#010101"));
        }else if(11==bubbleBean.getType()||12==bubbleBean.getType()){
            tv.setText(StringTextUtil.setString(bubbleBean.getName(), "#FF021A", "申请加入", "#010101",bubbleBean.getGroupName(), "#FF021A"));
        }else if(13==bubbleBean.getType()) {
            tv.setText(StringTextUtil.setString(bubbleBean.getGroupName(), "#FF021A", "已同意你的入群申请", "#010101"));
        }  else if(21==bubbleBean.getType()) {
            tv.setText(StringTextUtil.setString(bubbleBean.getName(), "#FF021A","邀请你申请加入", "#010101",bubbleBean.getGroupName(), "#FF021A"));
        } else if(2==bubbleBean.getFromType()){
            tv.setText(StringTextUtil.setString("收到", "#010101", bubbleBean.getName(),
                    "#FF021A", "的一条新消息", "#010101"));
        }else{
            tv.setText(StringTextUtil.setString(bubbleBean.getName(), "#FF021A", "群收到一条新消息", "#010101"));
        }
        // Drawn at x 50 and at one seventh of the screen height, which is about y 342 on a screen
        // 2400 pixels high.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 50, DisplayUtils.getScreenHeight(context)/7);
        // Each pop-up closes 1.5 seconds after it shows, unless a newer one replaces it first.
        mHandler.sendEmptyMessageDelayed(0,1500);
    }

    /**
     * Runs the delayed message 0 from initPop. It closes the bubble if it is still showing and
     * drops the reference; a bubble already closed by an outside touch is left for the next
     * initPop.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(null!=popupWindow&&popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow=null;
            }
        }
    };
}
