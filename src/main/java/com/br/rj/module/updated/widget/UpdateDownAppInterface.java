package com.br.rj.module.updated.widget;

import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;

/**
 * 网页里安装包链接的下载：开始下载，以及取消正在进行的下载（取消后回调 onDownloadErrorCallback）。
 */
public interface UpdateDownAppInterface {
    void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback);

    void cancel(IUpdateGetServerVersionCallback updateGetServerVersionCallback);
}
