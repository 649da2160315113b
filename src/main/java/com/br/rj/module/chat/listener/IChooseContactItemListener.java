/*
 * Callbacks for one group member entry, confirming that member or acting on its head image.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.GroupDetailInfoResp;

public interface IChooseContactItemListener {

    void onConfirm(GroupDetailInfoResp.UListBean bean);

    void onHeadImg(GroupDetailInfoResp.UListBean bean);
}
