/*
 * Builds a non-cancelable, full-width privacy consent dialog from an inflated layout and reports
 * the two button taps to a caller-supplied OnButtonClickListener. The agreement and policy texts
 * open their documents through BaseConstants.jumpAgreeDeal. Neither button dismisses the dialog
 * here, which leaves that to the listener.
 */
package com.br.rj.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;

public class PrivacyDialog extends DialogFragment {

    private OnButtonClickListener mOnButtonClickListener;
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvUserAgree;
    private TextView mTvPrivacyPolicy;
    private TextView tv;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width while keeping its existing height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Back presses and outside taps can't close it, so the user has to pick one of the
        // buttons.
        getDialog().setCancelable(false);
        // With a transparent window background, only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent; the view is attached to the dialog later through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_privacy_first, null);
        mTvUserAgree = view.findViewById(R.id.tv_dialog_user);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_dialog_privacy);
        tv = view.findViewById(R.id.tv);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        tv.setText("欢迎您使用" + BaseApps.getInstance().getString(R.string.app_name) + "：");
        mTvUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user-agreement text passes 1 and the privacy-policy text passes 2 to choose
                // which document opens.
                BaseConstants.jumpAgreeDeal(getActivity(), 1);
            }
        });
        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseConstants.jumpAgreeDeal(getActivity(), 2);
            }
        });
        // Both buttons only forward to the listener. With no listener set, taps do nothing, and
        // because the dialog is non-cancelable it stays up.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doLeftButtonClick(v);
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doRightButtonClick(v);
            }
        });
        builder.setView(view);

        return builder.create();
    }

    private void startActivityNoFinish(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    private void doLeftButtonClick(View v) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onLeftButtonClick(v);
        }
    }

    private void doRightButtonClick(View v) {
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onRightButtonClick(v);
        }
    }

    /**
     * Callback for the two buttons; the tapped View is passed through unchanged.
     */
    public interface OnButtonClickListener {
        void onLeftButtonClick(View v);

        void onRightButtonClick(View v);
    }
}
