/*
 * Throttles preloading after repeated failures by keeping a failure history and a freeze deadline
 * as PreFrozenBean JSON, persisted through SPUtils under the key PRE_FROZEN. dealPreFailTime
 * records each failure. When three failures fall within one hour of the first, it sets a freeze
 * ending two hours after the third and clears the history. isFrozen compares that deadline with
 * the current time and resets it to 0 once it has passed. Both methods read and rewrite the same
 * stored string.
 */
package com.br.rj.ad.preload.frozen;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import java.util.ArrayList;
import java.util.List;

public class BidPreFrozenUtil {
    //1小时内失败3次，开启冻结模式
    private static int failTime = 1000 * 60 * 60;
    //冻结时间(长度) 2小时
    private static int frozenTime = 1000 * 60 * 60 * 2;

    /**
     * Returns true while now <= frozenTime, and a stored frozenTime of 0 means no freeze. Once the
     * deadline has passed, it writes 0 back so later calls skip the comparison.
     */
    public static boolean isFrozen() {
        String preFrozen = SPUtils.get(BaseApps.getInstance(), "PRE_FROZEN");
        if (!TextUtils.isEmpty(preFrozen)) {
            PreFrozenBean bean = JSONObject.parseObject(preFrozen, PreFrozenBean.class);
            long currentTimeMillis = System.currentTimeMillis();
            if (0L != bean.getFrozenTime()) {
                if (currentTimeMillis <= bean.getFrozenTime()) {
                    return true;
                } else {
                    bean.setFrozenTime(0L);
                    SPUtils.put(BaseApps.getInstance(), "PRE_FROZEN", JSON.toJSONString(bean));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * time must be in System.currentTimeMillis units, because isFrozen compares the derived
     * deadline against that clock. This method never leaves more than two timestamps in the stored
     * list.
     */
    public static void dealPreFailTime(Long time) {
        //播放前失败记录
        String preFrozen = SPUtils.get(BaseApps.getInstance(), "PRE_FROZEN");
        if (!TextUtils.isEmpty(preFrozen)) {
            PreFrozenBean bean = JSONObject.parseObject(preFrozen, PreFrozenBean.class);
            // This local shadows the static window field, which is why the code below qualifies it
            // as BidPreFrozenUtil.failTime.
            List<Long> failTime = bean.getFailTime();
            if (failTime.size() > 0) {
                if (failTime.size() == 1) {
                    //第二次失败，与首次相隔超过1小时则重新计算
                    Long firstFailTime = failTime.get(0);
                    // Example: the first failure is at 0 and this one is at 70 min. Since 70 >=
                    // 60, the list restarts as [70 min].
                    if ((time - firstFailTime) >= BidPreFrozenUtil.failTime) {
                        //附近时间 超过1小时 //重新计算
                        failTime.clear();
                    }
                    failTime.add(time);
                    bean.setFailTime(failTime);
                } else if (failTime.size() >= 2) {
                    //重新计算 时间 开启冻结模式
                    Long firstFailTime = failTime.get(0);
                    // Example: failures at 0 and 30 min, with a third at 80 min. Since 80 >= 60
                    // and 80 - 30 = 50 < 60, the list becomes [30, 80]. A third failure at 50 min
                    // instead freezes until 50 min + 2 h.
                    if ((time - firstFailTime) >= BidPreFrozenUtil.failTime) {
                        //时间超过1小时 //重新计算
                        Long secondFailTime = failTime.get(1);
                        List<Long> times = new ArrayList<>();
                        if ((time - secondFailTime) < BidPreFrozenUtil.failTime) {
                            times.add(secondFailTime);
                        }
                        times.add(time);
                        bean.setFailTime(times);
                    } else {
                        //1小时内第三次失败 开启冻结模式，时间戳
                        bean.setFrozenTime(time + BidPreFrozenUtil.frozenTime);
                        //失败记录清0
                        bean.setFailTime(new ArrayList<>());
                    }
                }
            } else {
                //首次失败 记录失败时间
                List<Long> times = new ArrayList<>();
                times.add(time);
                bean.setFailTime(times);
                bean.setFrozenTime(0L);
            }
            SPUtils.put(BaseApps.getInstance(), "PRE_FROZEN", JSON.toJSONString(bean));
        } else {
            //首次失败 记录失败时间
            PreFrozenBean bean = new PreFrozenBean();
            List<Long> times = new ArrayList<>();
            times.add(time);
            bean.setFailTime(times);
            bean.setFrozenTime(0L);
            SPUtils.put(BaseApps.getInstance(), "PRE_FROZEN", JSON.toJSONString(bean));
        }
        // Reads the value back so the log shows what was actually stored.
        lg.d( "TTPreLoadActivity showAdLog PRE_FROZEN = " + SPUtils.get(BaseApps.getInstance(), "PRE_FROZEN"));
    }
}
