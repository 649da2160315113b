/*
 * Persisted freeze state, where frozenTime is a deadline in epoch milliseconds (0 means none) and
 * failTime holds recent failure timestamps.
 */
package com.br.rj.ad.preload.frozen;

import java.util.List;

public class PreFrozenBean {
    private Long frozenTime;
    private List<Long> failTime;

    public Long getFrozenTime() {
        return frozenTime;
    }

    public void setFrozenTime(Long frozenTime) {
        this.frozenTime = frozenTime;
    }

    public List<Long> getFailTime() {
        return failTime;
    }

    public void setFailTime(List<Long> failTime) {
        this.failTime = failTime;
    }
}
