/*
 * Bridges a download utility to an update callback: downloadApp stores the caller's callback,
 * starts a download into a newly created update APK file, and the shared listener relays start,
 * progress, finish and failure to the stored callback. cancel swaps in a new callback and cancels
 * through the listener remembered by downloadApp.
 */
package com.br.rj.module.updated.imp;

import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;
import com.br.rj.module.updated.file.UpdateApkFileManager;
import com.br.rj.module.updated.interfacee.DownloadListener;
import com.br.rj.module.updated.util.DownloadCancelUtil;
import com.br.rj.module.updated.widget.UpdateDownAppInterface;

public class UpdateDownAppInterfaceImpl implements UpdateDownAppInterface {
    /**
     * Reads the callback field when each event fires, so events reach whichever callback was
     * stored most recently, including one stored by cancel.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
            // Start is reported to the callback as progress 0.
            updateGetServerVersionCallback.onProgressCallback(0);
        }

        @Override
        public void onProgress(int progress) {
            updateGetServerVersionCallback.onProgressCallback(progress);
        }

        @Override
        public void onFinish(String localPath) {
            updateGetServerVersionCallback.onDownloadFinishCallback(localPath);
        }

        @Override
        public void onFail(String errorInfo) {
            updateGetServerVersionCallback.onDownloadErrorCallback(errorInfo);
        }
    };
    private IUpdateGetServerVersionCallback updateGetServerVersionCallback;
    private DownloadListener mListener;

    @Override
    public void downloadApp(String url, final IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), listener);
        // Until this runs, cancel passes a null listener.
        this.mListener = listener;
    }

    @Override
    public void cancel(IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.cancelDown(mListener);

    }
}
