package com.br.rj.module.choosepic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.br.rj.module.choosepic.listener.IChooseHeadPicListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Base for screens that pick one picture (or video) with the picture selector: the subclass
 * registers its listener with initPic or initPicOnline, then opens the picker with choosePic,
 * chooseCameraGalleryPic or chooseCameraGalleryPicNeedConfirm. Pictures come back compressed; the
 * listener gets the chosen LocalMedia, whose getCompressPath() is always a local file to upload
 * (the picker's compressed copy, or the picked file itself where nothing was compressed, as for a
 * video).
 */
public abstract class ChooseHeadPicActivity extends BaseActivity {
    /** Pick a picture from the album. */
    public static final int TYPE_GALLERY = 1;
    /** Take a picture with the camera. */
    public static final int TYPE_CAMERA = 2;
    /** Pick a video from the album. */
    public static final int TYPE_VIDEO = 3;

    private static final String KEY_PICK_TYPE = "choose_pic_type";
    /** Pictures below this size (KB) are not compressed again. */
    private static final int MIN_COMPRESS_KB = 100;

    private IChooseHeadPicListener mChooseListener;
    private int mAspectX;
    private int mAspectY;
    private int mPickType = TYPE_GALLERY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker runs in its own activity; the source it was opened with survives a
        // recreation of this one so the result is handed back with the right type.
        if (savedInstanceState != null) {
            mPickType = savedInstanceState.getInt(KEY_PICK_TYPE, TYPE_GALLERY);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PICK_TYPE, mPickType);
    }

    /**
     * Registers the listener for an avatar: the picture is cropped square before it comes back.
     */
    public void initPic(IChooseHeadPicListener listener) {
        initPicOnline(1, 1, listener);
    }

    /**
     * Registers the listener. aspectX:aspectY is the crop frame for pictures; 0 (or less) on
     * either side means the picture comes back uncropped.
     */
    public void initPicOnline(int aspectX, int aspectY, IChooseHeadPicListener listener) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        mChooseListener = listener;
    }

    /**
     * Opens the picker for type (TYPE_GALLERY, TYPE_CAMERA, TYPE_VIDEO); the choice is shown for
     * confirmation before it comes back, as for chooseCameraGalleryPicNeedConfirm.
     */
    public void choosePic(int type) {
        chooseCameraGalleryPicNeedConfirm(type);
    }

    /**
     * Opens the picker for type; a picture picked from the album comes back at once, without the
     * preview and confirm step.
     */
    public void chooseCameraGalleryPic(int type) {
        openPicker(type, false);
    }

    /**
     * Opens the picker for type; a picked picture is previewed and comes back only after the user
     * confirms it in the picker.
     */
    public void chooseCameraGalleryPicNeedConfirm(int type) {
        openPicker(type, true);
    }

    private void openPicker(int type, boolean needConfirm) {
        if (isFinishing()) {
            return;
        }
        mPickType = type;
        PictureSelector selector = PictureSelector.create(this);
        PictureSelectionModel model;
        if (TYPE_CAMERA == type) {
            model = selector.openCamera(PictureMimeType.ofImage());
        } else if (TYPE_VIDEO == type) {
            model = selector.openGallery(PictureMimeType.ofVideo());
        } else {
            model = selector.openGallery(PictureMimeType.ofImage());
        }
        model.imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .isCamera(false)
                .isGif(false)
                .isSingleDirectReturn(!needConfirm)
                .isPreviewImage(needConfirm)
                .isPreviewVideo(needConfirm)
                // From Android 10 on, the picked file is copied where the app can read it by path
                .isAndroidQTransform(true);
        if (TYPE_VIDEO != type) {
            model.isCompress(true)
                    .minimumCompressSize(MIN_COMPRESS_KB);
            if (mAspectX > 0 && mAspectY > 0) {
                model.isEnableCrop(true)
                        .withAspectRatio(mAspectX, mAspectY)
                        .freeStyleCropEnabled(false)
                        .showCropGrid(false);
            }
        }
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PictureConfig.CHOOSE_REQUEST == requestCode && RESULT_OK == resultCode && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && !result.isEmpty()) {
                onPicChosen(result.get(0));
            }
        }
    }

    /**
     * Hands the chosen media to the registered listener. A media the picker did not compress
     * (a small picture, a video) gets its local file as its compress path, so callers always find
     * the file to upload there.
     */
    private void onPicChosen(LocalMedia media) {
        if (media == null || isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(media.getCompressPath())) {
            media.setCompressPath(localPath(media));
        }
        lg.d(TAG, "onPicChosen type=" + mPickType + " path=" + media.getCompressPath());
        if (mChooseListener != null) {
            mChooseListener.onConfirm(media, mPickType);
        }
    }

    /**
     * The media's file on this device: the crop, else the copy made for Android 10 and later,
     * else the real path, else the path when it is not a content uri; null when there is none.
     */
    private static String localPath(LocalMedia media) {
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        String path = media.getPath();
        if (!TextUtils.isEmpty(path) && !PictureMimeType.isContent(path)) {
            return path;
        }
        return null;
    }

    /**
     * The picker draws its album, folders and previews with Glide.
     */
    private static final class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            if (callback != null) {
                callback.onShowLoading();
            }
            // Shown in the plain image view; the long-image view stays hidden.
            if (longImageView != null) {
                longImageView.setVisibility(View.GONE);
            }
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }
            });
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }
    }
}
