/*
 * Receives download start, percent progress, saved file path, or failure text.
 */
package com.br.rj.module.updated.interfacee;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String errorInfo);
}
