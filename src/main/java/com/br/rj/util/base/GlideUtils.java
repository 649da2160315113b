package com.br.rj.util.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide image helpers. It is also the banner's image loader (displayImage). Radii are in dp.
 */
public class GlideUtils extends ImageLoader {

    /** Plain load of a url, file or resource, centre-cropped; also used by the banner. */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    /** A map snapshot for a clock-in message. */
    public void displayImageMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public void displayCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void displayCircleImage(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void displayCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Centre-cropped with all four corners rounded by radius dp. */
    public void displayRoundImage(String url, ImageView imageView, int radius) {
        displayRoundImage(url, imageView, radius, true);
    }

    /** As displayRoundImage, with centerCrop false the whole picture is kept (no cropping). */
    public void displayRoundImage(String url, ImageView imageView, int radius, boolean centerCrop) {
        Glide.with(imageView).load(url).apply(roundOptions(imageView.getContext(), radius, centerCrop)).into(imageView);
    }

    public void displayRoundImage(Drawable drawable, ImageView imageView, int radius) {
        Glide.with(imageView).load(drawable).apply(roundOptions(imageView.getContext(), radius, true)).into(imageView);
    }

    /** Centre-cropped with only the top corners rounded by radius dp, for a card's top picture. */
    public void displayNeedCornerImage(Context context, String url, ImageView imageView, int radius) {
        RoundRadiusTransform transform = new RoundRadiusTransform(radius);
        transform.setNeedCorner(true, true, false, false);
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), transform)))
                .into(imageView);
    }

    private static RequestOptions roundOptions(Context context, int radius, boolean centerCrop) {
        RoundedCorners corners = new RoundedCorners(Math.max(1, DisplayUtils.dip2px(context, radius)));
        if (centerCrop) {
            return RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), corners));
        }
        return RequestOptions.bitmapTransform(corners);
    }
}
