package com.br.rj.module.updated.callback;

/**
 * 安装包下载的进度与结果：进度为 0 到 100，完成时给出本地文件路径。
 */
public interface IUpdateGetServerVersionCallback {
    void onProgressCallback(int progress);

    void onDownloadFinishCallback(String localPath);

    void onDownloadErrorCallback(String errorInfo);
}
