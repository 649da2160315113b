/*
 * Delivers a loaded HeadlinesBean list along with a type string, or signals failure.
 */
package com.br.rj.ad.tt.listener;

import com.br.rj.ad.tt.entity.HeadlinesBean;

import java.util.List;

public interface ITTNativeListener {
    void successAd(List<HeadlinesBean> data, String type);

    void fail();
}
