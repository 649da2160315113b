/*
 * Starts an APK download through DownloadUtil into a freshly named file and relays each
 * DownloadListener event to the caller's IUpdateGetServerVersionCallback. Start is reported as
 * progress 0, progress values pass through unchanged, finish passes the local path and failure
 * passes the error text. A retry cancels through DownloadUtil and then starts over, so each
 * attempt writes a new time-stamped file.
 */
package com.br.rj.module.updated.imp;

import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;
import com.br.rj.module.updated.file.UpdateApkFileManager;
import com.br.rj.module.updated.interfacee.DownloadListener;
import com.br.rj.module.updated.util.DownloadUtil;
import com.br.rj.module.updated.widget.UpdateAppInterface;

public class UpdateAppInterfaceImpl implements UpdateAppInterface {

    @Override
    public void downloadApp(String url, final IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        DownloadUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), new DownloadListener() {
            @Override
            public void onStart() {
                // Start is mapped to progress 0, so the callback sees a reset bar before the first
                // real value arrives.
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
        });
    }

    @Override
    public void retryDown(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        // The running transfer is cancelled before downloadApp starts a new one with a new file
        // name; the same callback object receives the new transfer's events.
        DownloadUtil.cancelDown();
        downloadApp(url,updateGetServerVersionCallback);
    }


}
