// Stand-in for the IOSLoadingDialog library (not served by any registry here): only the members
// this app calls.
package com.loading.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark rounded box with a spinner and a hint line below it, shown as a dialog
 * fragment (through the activity's {@code getFragmentManager()}).
 */
public class IOSLoadingDialog extends DialogFragment {

    private boolean touchOutside;
    private String hintMsg;
    private TextView hintView;

    /** Whether a touch outside the box closes it. */
    public IOSLoadingDialog setOnTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
        return this;
    }

    /** The line shown under the spinner; empty hides it. */
    public IOSLoadingDialog setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        if (hintView != null) {
            showHint();
        }
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float dp = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(Math.round(110 * dp));
        box.setMinimumHeight(Math.round(110 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * dp);
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(getActivity());
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams(Math.round(36 * dp), Math.round(36 * dp)));

        hintView = new TextView(getActivity());
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Math.round(10 * dp);
        box.addView(hintView, lp);
        showHint();

        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }

    private void showHint() {
        hintView.setText(hintMsg);
        hintView.setVisibility(TextUtils.isEmpty(hintMsg) ? TextView.GONE : TextView.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        hintView = null;
        super.onDestroyView();
    }
}
