// Stand-in for the spanbuilder library (not served by any registry here): only the members this
// app calls.
package com.zrq.spanbuilder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: {@link #text} appends a piece, and the calls after it
 * (colour, size, click) style that piece, until the next {@link #text}. {@link #build()} gives
 * the styled text.
 */
public class Spans {

    private final SpannableStringBuilder out = new SpannableStringBuilder();
    private int start;

    public static Builder builder() {
        return new Builder();
    }

    /** Appends a piece; a null piece appends nothing (and the styles after it style nothing). */
    public Spans text(CharSequence text) {
        start = out.length();
        if (text != null) {
            out.append(text);
        }
        return this;
    }

    /** Colour (ARGB) of the last piece. */
    public Spans color(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** Text size of the last piece, in dp. */
    public Spans size(int dp) {
        return span(new AbsoluteSizeSpan(dp, true));
    }

    /** Makes the last piece tappable in {@code textView} (which gets a link movement method). */
    public Spans click(TextView textView, ClickableSpan span) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return span(span);
    }

    public SpannableStringBuilder build() {
        return new SpannableStringBuilder(out);
    }

    private Spans span(Object span) {
        if (out.length() > start) {
            out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** What {@link #builder()} hands out; the builder methods are those of {@link Spans}. */
    public static class Builder extends Spans {
    }
}
