package com.br.rj.module.updated.widget;

import com.br.rj.module.updated.callback.IUpdateGetServerVersionCallback;

/**
 * 新版本安装包的下载：开始下载，以及放弃当前下载后重新下载。
 */
public interface UpdateAppInterface {
    void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback);

    void retryDown(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback);
}
