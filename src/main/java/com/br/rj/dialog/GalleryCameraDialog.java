package com.br.rj.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.br.rj.R;
import com.br.rj.dialog.base.BaseDialogFragment;
import com.br.rj.listener.IGCameraListener;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;

/**
 * 选择图片来源：相册、拍照，以及（需要时）视频。The chosen source goes to the listener as
 * ChooseHeadPicActivity.TYPE_GALLERY, TYPE_CAMERA or TYPE_VIDEO, and the dialog closes.
 */
public class GalleryCameraDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String KEY_SHOW_VIDEO = "showVideo";

    @BindView(R.id.ll_gallery)
    LinearLayout llGallery;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    private Unbinder unbinder;
    private IGCameraListener mListener;

    /**
     * showVideo "1" also offers a video from the album; any other value (an avatar's "0") offers
     * pictures only.
     */
    public static GalleryCameraDialog newInstance(String showVideo) {
        GalleryCameraDialog dialog = new GalleryCameraDialog();
        Bundle args = new Bundle();
        args.putString(KEY_SHOW_VIDEO, showVideo);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(IGCameraListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        View view = inflater.inflate(R.layout.dialog_gallery_camera, container, false);
        unbinder = ButterKnife.bind(this, view);
        setDialogWidth(1f);

        String showVideo = getArguments() == null ? null : getArguments().getString(KEY_SHOW_VIDEO);
        llVideo.setVisibility("1".equals(showVideo) ? View.VISIBLE : View.GONE);
        llGallery.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int type;
        switch (v.getId()) {
            case R.id.ll_gallery:
                type = ChooseHeadPicActivity.TYPE_GALLERY;
                break;
            case R.id.ll_camera:
                type = ChooseHeadPicActivity.TYPE_CAMERA;
                break;
            case R.id.ll_video:
                type = ChooseHeadPicActivity.TYPE_VIDEO;
                break;
            default:
                return;
        }
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.onConfirm(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
