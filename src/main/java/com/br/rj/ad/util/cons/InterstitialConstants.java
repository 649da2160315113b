/*
 * Chooses interstitial ad code ids for TT, BD and GDT. Each getter draws a random index from 0..3
 * and maps it through a per-platform table of interaction constants, logging each choice through
 * RewardUtilControl.showAdLog. A separate counter persisted under INTERSTITIAL_COUNT lets callers
 * rotate through interstitial types across calls.
 */
package com.br.rj.ad.util.cons;

import android.text.TextUtils;

import com.br.rj.ad.bd.BDAdData;
import com.br.rj.ad.gdt.data.GdtAdData;
import com.br.rj.ad.tt.TTAdData;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

import java.util.Random;

public class InterstitialConstants {

    /**
     * TT 插屏广告
     */
    public static String getTTInterstitialCode() {
        int Count = 4;
        // nextInt(4) gives 0..3, one index per TT interaction constant, so each of the four ids is
        // reachable.
        int type = new Random().nextInt(Count);
        String code = getTT(type);
        RewardUtilControl.showAdLog("getTTInterstitialCode = " + code);
        return code;
    }

    /**
     * BD 插屏广告
     */
    public static String getBDInterstitialCode() {
        int Count = 4;
        // Same 0..3 draw over the four BD interaction ids.
        int type = new Random().nextInt(Count);
        String code = getBD(type);
        RewardUtilControl.showAdLog("getBDInterstitialCode = " + code);
        return code;
    }

    /**
     * gdt 插屏广告
     */
    public static String getGDTInterstitialCode() {
        int Count = 4;
        // Same 0..3 draw over the four GDT interaction ids.
        int type = new Random().nextInt(Count);
        String code = getGDT(type);
        RewardUtilControl.showAdLog("getGDTInterstitialCode = " + code);
        return code;
    }

    /**
     * tt 模拟
     */
    public static String getTT(int type) {

        // Values outside 0..3 return TT_INTERACTION_1.
        if (type == 0) {
            return TTAdData.TT_INTERACTION_1;
        } else if (1 == type) {
            return TTAdData.TT_INTERACTION_2;
        } else if (2 == type) {
            return TTAdData.TT_INTERACTION_3;
        } else if (3 == type) {
            return TTAdData.TT_INTERACTION_4;
        }
        return TTAdData.TT_INTERACTION_1;
    }

    /**
     * BD 模拟
     */
    public static String getBD(int type) {

        // Indices 0..3 select BD_INTERACTION_1..4.
        if (type == 0) {
            return BDAdData.BD_INTERACTION_1;
        } else if (1 == type) {
            return BDAdData.BD_INTERACTION_2;
        } else if (2 == type) {
            return BDAdData.BD_INTERACTION_3;
        } else if (3 == type) {
            return BDAdData.BD_INTERACTION_4;
        }
        return BDAdData.BD_Native_Small_1;
    }

    /**
     * gdt 模拟
     */
    public static String getGDT(int type) {

        // Values outside 0..3 return GDT_INTERACTION_1.
        if (type == 0) {
            return GdtAdData.GDT_INTERACTION_1;
        } else if (1 == type) {
            return GdtAdData.GDT_INTERACTION_2;
        } else if (2 == type) {
            return GdtAdData.GDT_INTERACTION_3;
        } else if (3 == type) {
            return GdtAdData.GDT_INTERACTION_4;
        }
        return GdtAdData.GDT_INTERACTION_1;
    }

    /**
     * 获取当前的广告类型
     */
    public static int getAdType() {
        int num = 0;
        String data = SPUtils.get(BaseApps.getInstance(), "INTERSTITIAL_COUNT");
        if (!TextUtils.isEmpty(data)) {
            // Increments the stored count and keeps it while it is at most 4: stored 3 gives 4,
            // stored 4 gives 5, which resets to 0, so the cycle is 0, 1, 2, 3, 4. Missing or empty
            // data starts at 0; non-numeric data makes Integer.valueOf throw
            // NumberFormatException.
            int count = Integer.valueOf(data) + 1;
            if (count <= 4) {
                num = count;
            }
        }
        // Persisting before returning makes the next call continue the cycle.
        SPUtils.put(BaseApps.getInstance(), "INTERSTITIAL_COUNT", String.valueOf(num));
        return num;
    }

}
