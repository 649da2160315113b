/*
 * Delivers a loaded list of HeadlinesBean entries, or signals failure without details.
 */
package com.br.rj.ad.tt.listener;

import com.br.rj.ad.tt.entity.HeadlinesBean;

import java.util.List;

public interface ITTInteractionListener {
    void successAd(List<HeadlinesBean> data);

    void fail();
}
