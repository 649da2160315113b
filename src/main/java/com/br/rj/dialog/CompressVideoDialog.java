package com.br.rj.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.rj.R;
import com.br.rj.dialog.base.BaseDialogFragment;

/**
 * A progress box that stays until the screen dismisses it (the user cannot cancel it), with a
 * line of text the screen can change while it shows ("提交中", a percentage ...).
 */
public class CompressVideoDialog extends BaseDialogFragment {
    @BindView(R.id.tv_local_progress)
    TextView tvProgressText;

    private Unbinder unbinder;
    /** The text to show; kept so a text set before the view exists is shown once it does. */
    private String mText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_compress_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (mText != null) {
            tvProgressText.setText(mText);
        }
        return view;
    }

    public void setText(String text) {
        mText = text;
        if (tvProgressText != null) {
            tvProgressText.setText(text);
        }
    }

    /**
     * Showing it again while it is already shown does nothing.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Dismissing it when it is not shown does nothing; after the screen's state is saved it is
     * still dismissed.
     */
    @Override
    public void dismiss() {
        if (!isAdded()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The text belongs to one showing; a later showing starts with the layout's own text.
        mText = null;
    }
}
