package com.br.rj.module.h5.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.br.rj.R;
import com.br.rj.module.h5.listener.IH5Listener;

/**
 * 长按网页图片时从底部弹出的菜单：保存图片、识别图中二维码（isRecognise 为 false 时不显示）、取消。
 * 点任何一项都关闭菜单；点菜单外的半透明区域也关闭。
 */
public class MoreChoicePopWindow extends PopupWindow {

    public MoreChoicePopWindow(Activity context, boolean isRecognise, IH5Listener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_more_choice, null);
        TextView tvSave = view.findViewById(R.id.tv_save);
        TextView tvRecognise = view.findViewById(R.id.tv_recognise);
        View lineRecognise = view.findViewById(R.id.line_recognise);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvRecognise.setVisibility(isRecognise ? View.VISIBLE : View.GONE);
        lineRecognise.setVisibility(isRecognise ? View.VISIBLE : View.GONE);

        tvSave.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSave();
            }
        });
        tvRecognise.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRecognise();
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());
        // 点菜单以外的区域关闭
        view.findViewById(R.id.v_outside).setOnClickListener(v -> dismiss());

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
