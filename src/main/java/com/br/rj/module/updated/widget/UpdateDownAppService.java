package com.br.rj.module.updated.widget;

import com.br.rj.listener.IHttpListener;

/**
 * 网页里安装包链接的下载：显示下载弹框，用户点下载时回调 onSuccess，点取消时回调 onError。
 */
public interface UpdateDownAppService {
    void updateVersion(String url, IHttpListener mListener);
}
