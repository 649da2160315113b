package com.br.rj.module.updated.widget;

import com.br.rj.listener.IHttpListener;
import com.br.rj.module.updated.entity.UpdateResp;

/**
 * 版本更新：显示新版本弹框，用户点更新时回调 onSuccess，点取消时回调 onError。
 */
public interface UpdateAppService {
    void updateVersion(UpdateResp resp, IHttpListener mListener);
}
