package com.br.rj.module.chatmodel.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of the chat screen (消息列表 + 输入区域). It reports the soft keyboard through the listeners of
 * KeyboardAwareLinearLayout, so the chat can scroll to its newest message when the keyboard opens
 * and knows whether a back tap should close the keyboard or the emoji/tool panel.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout {

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
