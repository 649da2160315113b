// Stand-in for the banner 1.x library (not served by any registry here): only the members this
// app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * How a banner page shows its image: the app supplies the loading (e.g. through Glide).
 */
public abstract class ImageLoader {

    /** Loads {@code path} (whatever was passed to setImages: a URL, a File, ...) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each page is drawn in. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
