/*
 * Callbacks for success, error, and onLookVideo carrying a boolean flag.
 */
package com.br.rj.ad.tt.listener;

public interface IAdUploadListener {
    void onSuccess();
    void onError();


    void onLookVideo(boolean flag);
}
