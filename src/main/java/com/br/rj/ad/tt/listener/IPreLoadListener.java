/*
 * Reports a preload result, and both outcomes receive the PreBean involved.
 */
package com.br.rj.ad.tt.listener;

import com.br.rj.ad.tt.entity.PreBean;

public interface IPreLoadListener {
    void onSuccess(PreBean bean);

    void onFail(PreBean bean);
}
