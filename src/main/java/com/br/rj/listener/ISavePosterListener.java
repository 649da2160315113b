package com.br.rj.listener;

import android.graphics.Bitmap;

/**
 * Hands over the rendered poster bitmap to be saved.
 */
public interface ISavePosterListener {
    void save(Bitmap bmp);
}
