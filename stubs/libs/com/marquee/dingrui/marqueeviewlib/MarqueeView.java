// Stand-in for the MarqueeView library (not served by any registry here): only the members this
// app calls.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text that scrolls sideways without end (the platform's marquee), showing the
 * notices given to {@link #setContent} one after another. Text size and colour come from the
 * layout's android:textSize / android:textColor.
 */
public class MarqueeView extends TextView {

    /** Space put between two notices on the line. */
    private static final String GAP = "        ";

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // the platform marquee runs only while the view is selected
        setSelected(true);
    }

    public void setContent(List<String> contents) {
        setText(contents == null ? "" : TextUtils.join(GAP, contents));
        setSelected(true);
    }
}
