package com.br.rj.dialog.base;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * 弹框 Fragment 的基类：可按屏幕宽度的比例设置弹框宽度。
 */
public class BaseDialogFragment extends DialogFragment {
    private float mWidthRatio;

    /**
     * 弹框宽度为屏幕宽度乘以 ratio，在弹框显示时生效。
     */
    public void setDialogWidth(float ratio) {
        mWidthRatio = ratio;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (mWidthRatio > 0 && dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (dm.widthPixels * mWidthRatio);
            window.setAttributes(params);
        }
    }
}
