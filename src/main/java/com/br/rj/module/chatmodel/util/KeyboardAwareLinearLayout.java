package com.br.rj.module.chatmodel.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.br.rj.util.base.DisplayUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * A vertical LinearLayout that notices the soft keyboard opening and closing. On every measure it
 * compares the height of the window's visible frame with the height of the window's root view:
 * when more than a keyboard's minimum height (100dp) is covered, the keyboard counts as shown.
 * Listeners hear only changes, once per change.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    private final Rect rect = new Rect();
    private final Set<OnKeyboardShownListener> shownListeners = new HashSet<>();
    private final Set<OnKeyboardHiddenListener> hiddenListeners = new HashSet<>();
    private final int minKeyboardHeight;
    private boolean keyboardOpen = false;
    private int keyboardHeight;

    public KeyboardAwareLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minKeyboardHeight = DisplayUtils.dip2px(context, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateKeyboardState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateKeyboardState() {
        if (getRootView() == null) {
            return;
        }
        getWindowVisibleDisplayFrame(rect);
        int covered = getRootView().getHeight() - rect.bottom;
        if (covered > minKeyboardHeight) {
            keyboardHeight = covered;
            if (!keyboardOpen) {
                onKeyboardOpen();
            }
        } else if (keyboardOpen) {
            onKeyboardClose();
        }
    }

    protected void onKeyboardOpen() {
        keyboardOpen = true;
        for (OnKeyboardShownListener listener : new HashSet<>(shownListeners)) {
            listener.onKeyboardShown();
        }
    }

    protected void onKeyboardClose() {
        keyboardOpen = false;
        for (OnKeyboardHiddenListener listener : new HashSet<>(hiddenListeners)) {
            listener.onKeyboardHidden();
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /**
     * Height of the keyboard when it was last seen open, 0 before that.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.remove(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    public void removeOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.remove(listener);
    }

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }
}
