/*
 * Binds GalleryCameraDialog's three option rows, ll_gallery, ll_camera and ll_video, for
 * ButterKnife, and nulls them again on unbind. The stored target is cleared first, so a second
 * unbind throws IllegalStateException.
 */
package com.br.rj.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.rj.R;

public class GalleryCameraDialog_ViewBinding implements Unbinder {
    private GalleryCameraDialog target;

    public GalleryCameraDialog_ViewBinding(GalleryCameraDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source or is not a LinearLayout.
        target.llGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'llGallery'", LinearLayout.class);
        target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GalleryCameraDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llGallery = null;
        target.llCamera = null;
        target.llVideo = null;
    }
}
