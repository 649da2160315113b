/*
 * Handles touches on TextView links, telling taps from long presses and letting a
 * LinkClickListener take URL taps before the span's own onClick. ACTION_DOWN records the start
 * point and wall-clock time in fields that the next ACTION_UP reads; ACTION_UP classifies the
 * gesture, maps the touch point to a text offset and looks up clickable spans there. A hit on any
 * link consumes the event; everything else falls through to the superclass.
 */
package com.br.rj.util.customerjumpurl;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.br.rj.util.base.lg;

public class LinkMovementMethodEx extends LinkMovementMethod {

    private int startX;
    private int startY;

    /**
     * Reset on every ACTION_DOWN and decided on ACTION_UP, so it only describes the current
     * gesture.
     */
    private boolean mIsLongPressed = false;
    private long mLastDownTime;
    private long startDownTime;
    private LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsLongPressed = false;
                startX = (int) event.getX();
                startY = (int) event.getY();
                startDownTime = event.getEventTime();
                mLastDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                long endDownTime = System.currentTimeMillis();
                //判断手势
                if (Math.abs(endX - startX) > 10 && Math.abs(endY - startY) > 10) {

                    // Counts as a drag only when both axes moved more than 10px; 50px across with
                    // 3px down still goes to the duration check.
                    mIsLongPressed = false;

                } else {
                    // 按下时间超过250毫秒时,认为长按
                    if (endDownTime - mLastDownTime > 250) {
                        mIsLongPressed = true;
                    }

                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Maps view coordinates to layout coordinates: touch x 100 with 16px left padding
                // and no scroll becomes 84.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // getSpans with the same start and end returns the spans covering that single
                // character offset.
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                lg.d("是否长按", mIsLongPressed + "");
                if (link.length != 0) {

                    if (link[0] instanceof URLSpan) {

                        URLSpan url = (URLSpan) link[0];

                        // A long press on a URL does no click, but the event is still consumed
                        // below.
                        if (!mIsLongPressed) {
                            if (listener != null) {
                                if (listener.onLinkClick(url.getURL())) {
                                    return true;
                                }
                            }

                            // 触发单击动作
                            link[0].onClick(widget);
                        }


                    }
                    // Returned for any ClickableSpan hit, yet only URLSpan hits are clicked in
                    // this handler.
                    return true;

                } else {
                    // Touching outside a link clears any text selection before the superclass sees
                    // the event.
                    Selection.removeSelection(buffer);
                }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * True only when both offsets are at most 10 and the interval reaches the threshold, e.g. 4px,
     * 6px and 300ms against 250ms.
     */
    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }
}
