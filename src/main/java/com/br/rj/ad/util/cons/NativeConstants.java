/*
 * Chooses small native ad code ids for TT, BD and GDT, each platform having a table of eight
 * constants. The getters ending in Code draw nextInt(8), pass the index to the matching table
 * method and log the chosen id through RewardUtilControl.showAdLog. getAdNativeType keeps a
 * rotating index in SPUtils under NATIVE_COUNT and advances it on each call, so callers can cycle
 * through native types.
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

public class NativeConstants {
    //-----------------------------------------------------------------------------------------
    //------------------Native small------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------

    /**
     * TT small 默认的 tt code id
     */
    public static String getTTNativeSmallCode() {
        // nextInt(8) yields 0..7, exactly the indices getTTNativeSmall maps to distinct ids.
        int type = new Random().nextInt(8);
        String code = getTTNativeSmall(type);
        RewardUtilControl.showAdLog("getTTNativeSmallCode = " + code);
        return code;
    }

    /**
     * BD small 默认的 bd code id
     */
    public static String getBDNativeSmallCode() {
        // Same 0..7 draw over the eight BD small native ids.
        int type = new Random().nextInt(8);
        String code = getBDNativeSmall(type);
        RewardUtilControl.showAdLog("getBDNativeSmallCode = " + code);
        return code;
    }

    /**
     * GDT small 默认的 gdt code id
     */
    public static String getGDTNativeSmallCode() {
        // Same 0..7 draw over the eight GDT small native ids.
        int type = new Random().nextInt(8);
        String code = getGDTNativeSmall(type);
        RewardUtilControl.showAdLog("getGDTNativeSmallCode = " + code);
        return code;
    }

    /**
     * TT small 默认的 tt code id
     */
    public static String getTTNativeSmall(int type) {

        // Index n selects TT_Native_Small_(n+1) for n in 0..7; any other value, including 8,
        // returns TT_Native_Small_1.
        if (type == 0) {
            return TTAdData.TT_Native_Small_1;
        } else if (1 == type) {
            return TTAdData.TT_Native_Small_2;
        } else if (2 == type) {
            return TTAdData.TT_Native_Small_3;
        } else if (3 == type) {
            return TTAdData.TT_Native_Small_4;
        } else if (4 == type) {
            return TTAdData.TT_Native_Small_5;
        } else if (5 == type) {
            return TTAdData.TT_Native_Small_6;
        } else if (6 == type) {
            return TTAdData.TT_Native_Small_7;
        } else if (7 == type) {
            return TTAdData.TT_Native_Small_8;
        }
        return TTAdData.TT_Native_Small_1;
    }

    /**
     * BD small 默认的 bd code id
     */
    public static String getBDNativeSmall(int type) {

        // Same 0..7 mapping over the BD ids, with BD_Native_Small_1 as the default for anything
        // else.
        if (type == 0) {
            return BDAdData.BD_Native_Small_1;
        } else if (1 == type) {
            return BDAdData.BD_Native_Small_2;
        } else if (2 == type) {
            return BDAdData.BD_Native_Small_3;
        } else if (3 == type) {
            return BDAdData.BD_Native_Small_4;
        } else if (4 == type) {
            return BDAdData.BD_Native_Small_5;
        } else if (5 == type) {
            return BDAdData.BD_Native_Small_6;
        } else if (6 == type) {
            return BDAdData.BD_Native_Small_7;
        } else if (7 == type) {
            return BDAdData.BD_Native_Small_8;
        }
        return BDAdData.BD_Native_Small_1;
    }

    /**
     * GDT small 默认的 gdt code id
     */
    public static String getGDTNativeSmall(int type) {

        // Same 0..7 mapping over the GDT ids, with GDT_Native_Small_1 as the default for anything
        // else.
        if (type == 0) {
            return GdtAdData.GDT_Native_Small_1;
        } else if (1 == type) {
            return GdtAdData.GDT_Native_Small_2;
        } else if (2 == type) {
            return GdtAdData.GDT_Native_Small_3;
        } else if (3 == type) {
            return GdtAdData.GDT_Native_Small_4;
        } else if (4 == type) {
            return GdtAdData.GDT_Native_Small_5;
        } else if (5 == type) {
            return GdtAdData.GDT_Native_Small_6;
        } else if (6 == type) {
            return GdtAdData.GDT_Native_Small_7;
        } else if (7 == type) {
            return GdtAdData.GDT_Native_Small_8;
        }
        return GdtAdData.GDT_Native_Small_1;
    }

    /**
     * 轮流获取原生广告类型（0..8 循环）
     */
    public static int getAdNativeType() {
        // Starts at 0, so a missing or empty counter begins the cycle at index 0.
        int num = 0;
        String data = SPUtils.get(BaseApps.getInstance(), "NATIVE_COUNT");
        if (!TextUtils.isEmpty(data)) {
            // The stored value plus one is kept while it is at most 8: stored 7 gives 8, stored 8
            // gives 9 and resets to 0, so the cycle has nine steps, 0..8. A non-numeric stored
            // value makes Integer.valueOf throw NumberFormatException.
            int count = Integer.valueOf(data) + 1;
            if (count <= 8) {
                num = count;
            }
        }
        // Written back before returning, so the next call resumes from this index.
        SPUtils.put(BaseApps.getInstance(), "NATIVE_COUNT", String.valueOf(num));
        return num;
    }
}
