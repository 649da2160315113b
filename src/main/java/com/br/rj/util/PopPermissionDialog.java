package com.br.rj.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.br.rj.R;

/**
 * 权限使用说明：a banner shown under the title bar while the system asks for a permission, telling
 * the user what the permission is used for. The caller keeps the returned window and dismisses it
 * once the permission answer arrives.
 */
public class PopPermissionDialog {

    /**
     * Shows the banner below anchor (usually the title bar) and returns it; null when the activity
     * is finishing or the anchor is not attached to a window yet.
     */
    public PopupWindow PopupWindow(Activity activity, View anchor, String title, String content) {
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_permission, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable from outside and not focusable, so the system permission prompt keeps the
        // focus while the banner is up.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.START);
        return popupWindow;
    }
}
