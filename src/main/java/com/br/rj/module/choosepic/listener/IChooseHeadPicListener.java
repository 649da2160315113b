package com.br.rj.module.choosepic.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * The picture or video chosen through ChooseHeadPicActivity. type is the source it was picked
 * with (ChooseHeadPicActivity.TYPE_GALLERY, TYPE_CAMERA or TYPE_VIDEO); the file to upload is
 * localMedia.getCompressPath().
 */
public interface IChooseHeadPicListener {
    void onConfirm(LocalMedia localMedia, int type);
}
