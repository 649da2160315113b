package com.br.rj.util.base;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text made of coloured pieces.
 */
public class StringTextUtil {

    /**
     * Joins pieces given as text, colour, text, colour, ... ("#RRGGBB"), each piece in its
     * colour. A null text counts as empty.
     */
    public static SpannableStringBuilder setString(String... textColorPairs) {
        if (textColorPairs.length % 2 != 0) {
            throw new IllegalArgumentException("text and colour must come in pairs");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < textColorPairs.length; i += 2) {
            append(builder, textColorPairs[i], textColorPairs[i + 1], 0);
        }
        return builder;
    }

    /**
     * Two coloured pieces in two sizes: the first (a number) at 16dp, the second (its label) at
     * 11dp, e.g. "120" over "\n贡献值".
     */
    public static SpannableStringBuilder setSizeString(String first, String firstColor, String second, String secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, first, firstColor, 16);
        append(builder, second, secondColor, 11);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, String color, int sizeDp) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeDp > 0) {
            builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
