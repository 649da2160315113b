/*
 * Dialog fragment that shows a five-column grid of share targets anchored to the bottom of the
 * screen. Callers set the listener and the refresh/transfer flags before the dialog is created,
 * because onCreateDialog builds the adapter list from BaseConstants.getShareList using those
 * flags. Tapping an item maps its id (1 to 8) to one IOnShareListener callback, and every tap,
 * including an unknown id, then dismisses the dialog.
 */
package com.br.rj.module.share.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.base.BaseDialogFragment;
import com.br.rj.module.share.base.StringItem;
import com.br.rj.module.share.listener.IOnShareListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 类描述：显示分享方式选择对话框
 *
 */
public class ShareListDialogFragment extends BaseDialogFragment {

    /**
     * ButterKnife binds this in onCreateDialog, so it is null before then.
     */
    @BindView(R.id.rv)
    RecyclerView rv;


    /**
     * This is optional: each callback is null-checked, so without a listener a tap only dismisses
     * the dialog.
     */
    private IOnShareListener mListener;
    private boolean mShowRefresh;
    private boolean mShowTransfer;


    public static ShareListDialogFragment newInstance() {
        return new ShareListDialogFragment();
    }


    /**
     * The single-argument form hides both the refresh and the transfer buttons.
     */
    public void setListener(IOnShareListener listener) {
        this.setListener(false, false, listener);
    }

    /**
     * @param showRefresh  是否显示刷新按钮
     * @param showTransfer 是否显示转赠分享按钮
     */
    public void setListener(Boolean showRefresh, Boolean showTransfer, IOnShareListener listener) {
        // The Boolean arguments are unboxed into the boolean fields, so passing null for either
        // flag throws a NullPointerException.
        this.mListener = listener;
        this.mShowRefresh = showRefresh;
        this.mShowTransfer = showTransfer;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        // Binding must come before initListener because initShareRv uses rv.
        ButterKnife.bind(this, view);

        initListener();

        builder.setView(view);
        builder.setCancelable(false);

        // DialogFragment applies this fragment-level flag to the dialog, so it overrides the
        // builder's setCancelable(false).
        setCancelable(true);
        Dialog dialog = builder.create();
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // With bottom gravity, y moves the dialog up from the bottom edge by 90 pixels, and the
        // width fills the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.y = 90;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void initListener() {

        initShareRv();
    }

    private void initShareRv() {
        // For example, seven items lay out as a row of five and then a row of two.
        GridLayoutManager gm = new GridLayoutManager(BaseApps.getInstance(), 5);
        rv.setLayoutManager(gm);

        BaseQuickAdapter shareAdapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout
                .item_share_vertical, BaseConstants.getShareList(mShowRefresh, mShowTransfer)) {
            @Override
            protected void convert(BaseViewHolder helper, StringItem item) {
                helper.setText(R.id.tv, item.getName());
                ImageView iv = helper.getView(R.id.iv);
                iv.setImageResource(item.getResourceId());

                // The click listener is reset on every bind, so a recycled view always acts on the
                // item it currently shows.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mapping is 1 onWWX, 2 onWX, 3 onWxCircle, 4 onQQ, 5 onCopy, 6
                        // onTransfer, 7 onRefresh and 8 onS22.
                        switch (item.getId()) {
                            case 1:
                                if (mListener != null) {
                                    mListener.onWWX();
                                }
                                break;
                            case 2:
                                if (mListener != null) {
                                    mListener.onWX();
                                }
                                break;
                            case 3:
                                if (mListener != null) {
                                    mListener.onWxCircle();
                                }
                                break;
                            case 4:
                                if (mListener != null) {
                                    mListener.onQQ();
                                }
                                break;
                            case 5:
                                if (mListener != null) {
                                    mListener.onCopy();
                                }
                                break;
                            case 6:
                                if (mListener != null) {
                                    mListener.onTransfer();
                                }
                                break;
                            case 7:
                                if (mListener != null) {
                                    mListener.onRefresh();
                                }
                                break;
                            case 8:
                                if (mListener != null) {
                                    mListener.onS22();
                                }
                                break;
                        }
                        dismiss();
                    }
                });
            }
        };
        rv.setAdapter(shareAdapter);
    }

}
