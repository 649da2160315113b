package com.br.rj.listener;

/**
 * The gallery/camera choice of GalleryCameraDialog; type names the chosen source.
 */
public interface IGCameraListener {
    void onConfirm(int type);
}
