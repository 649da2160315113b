/*
 * Asks the host to remove the given HeadlinesBean at a list position.
 */
package com.br.rj.ad.tt.listener;

import com.br.rj.ad.tt.entity.HeadlinesBean;

public interface ITTNativeRemoveListener {

    void remove(int position, HeadlinesBean item);
}
