/*
 * Callback pair for a member slot at a position, which either confirms a member there or closes
 * the slot.
 */
package com.br.rj.module.chat.listener;

import com.br.rj.http.bean.entity.GroupDetailInfoResp;

public interface IChooseContactListener {

    void onConfirm(GroupDetailInfoResp.UListBean bean, int position);

    void onClose(int position);
}
