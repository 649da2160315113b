/*
 * Picks ad placement code ids for reward and splash ads across the TT, GDT, KS and BD platforms.
 * Most reward getters draw a random index and map it through a fixed per-platform table of
 * constants. getSingleCode instead picks at random from a comma-separated list stored in SPUtils,
 * and falls back to the random table when that list is empty. Splash selection uses a counter
 * persisted under SPLASH_COUNT that advances on each call, so successive calls rotate through
 * indices. Each selected code is passed to RewardUtilControl.showAdLog before it is returned.
 */
package com.br.rj.ad.util.cons;

import android.text.TextUtils;

import com.br.rj.ad.bd.BDAdData;
import com.br.rj.ad.gdt.data.GdtAdData;
import com.br.rj.ad.ks.KSAdData;
import com.br.rj.ad.tt.TTAdData;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdConstants {

    /**
     * 默认的 tt code id
     */
    public static String getTTCode() {
        // nextInt(3) yields 0, 1 or 2, and getTT maps each to one of the three TT reward
        // constants, so each of the three ids is equally likely.
        int type = new Random().nextInt(3);
        String code = getTT(type);
        RewardUtilControl.showAdLog("getTTCode = " + code);
        return code;
    }

    /**
     * 直接获取code id
     *
     * @param fromType 渠道类型
     */
    public static String getSingleCode(int fromType) {
        // Stays empty for any fromType other than 1, 2 or 3, so such callers get an empty string
        // with no SPUtils lookup and no fallback.
        String code = "";
        if (1 == fromType) {
            // Types 1, 2 and 3 read the SPUtils keys TT_CODE_ID, GDT_CODE_ID and KS_CODE_ID; the
            // stored value may hold several ids separated by commas.
            String codeId = SPUtils.get(BaseApps.getInstance(), "TT_CODE_ID");
            code = getPrivateCode(codeId, fromType);
        } else if (2 == fromType) {
            String codeId = SPUtils.get(BaseApps.getInstance(), "GDT_CODE_ID");
            code = getPrivateCode(codeId, fromType);
        } else if (3 == fromType) {
            String codeId = SPUtils.get(BaseApps.getInstance(), "KS_CODE_ID");
            code = getPrivateCode(codeId, fromType);
        }

        // Logged even when the result is empty, so an unsupported fromType still shows up in the
        // ad log.
        RewardUtilControl.showAdLog("getSingleCode code = "+code+" fromType = "+fromType);
        return code;
    }

    /**
     * 获得随机的code值
     */
    private static String getPrivateCode(String str, int fromType) {
        // A stored "a,b,c" gives three entries and one is chosen with nextInt(3); a single id is
        // returned as is; nothing usable stored means the platform's built-in table is used
        // instead.
        List<String> list = splitList(str);
        String code = "";
        RewardUtilControl.showAdLog("getPrivateCode str = "+str+" fromType = "+fromType);
        if (list.size() > 0) {
            int num = list.size();
            if (num > 1) {
                int type = new Random().nextInt(num);
                RewardUtilControl.showAdLog("num = "+num+" type = "+type);
                code = list.get(type);
            } else {
                code = list.get(0);
            }
        } else {
            // Fallback when the stored list is empty: type 3 uses the KS bid table of four ids,
            // while types 1 and 2 use the TT and GDT reward tables.
            if (1 == fromType) {
                code = getTTCode();
            } else if (2 == fromType) {
                code = getGDTCode();
            } else if (3 == fromType) {
                code = getKSCBidCode();
            }

        }


        return code;
    }


    /**
     * 返回集合结果
     */
    private static List<String> splitList(String str) {
        List<String> list = new ArrayList<>();

        // Null or empty input yields an empty list, which makes getPrivateCode take its fallback
        // branch.
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(",")) {
                // split drops trailing empty pieces but keeps inner ones and does not trim, so
                // "a,,b" gives [a, , b] and "a, b" keeps the space in " b"; a lone "," splits to
                // nothing and the list stays empty.
                String lists[] = str.split(",");
                if (lists.length > 0) {
                    for (int i = 0; i < lists.length; i++) {
                        list.add(lists[i]);
                    }
                }
            } else {
                list.add(str);
            }
        }

        return list;
    }

    /**
     * TT 中竞价  code id
     */
    public static String getTTBidCode() {
        int Count = 3;
        // A draw of 0..2 maps to TT_BID_REWARD_1..3 through getTTBid.
        int type = new Random().nextInt(Count);
        String code = getTTBid(type);
        RewardUtilControl.showAdLog("getTTBidCode = " + code);
        return code;
    }

    /**
     * KS 竞价  code id
     */
    public static String getKSCBidCode() {
        int Count = 4;
        // A count of 4 matches the four KS entries in getKSCBid, so draws 0..3 each reach a
        // distinct id.
        int type = new Random().nextInt(Count);
        String code = getKSCBid(type);
        RewardUtilControl.showAdLog("getKSCBidCode = " + code);
        return code;
    }

    /**
     * 测试用
     */
    public static String getTTBidCodeTest() {
        // Returns the fixed TT_BID_REWARD_0 on every call, an id that getTTBid does not return for
        // any index.
        String code = TTAdData.TT_BID_REWARD_0;
        RewardUtilControl.showAdLog("getTTBidCode = " + code);
        return code;
    }

    /**
     * gdt code id
     */
    public static String getGDTCode() {
        int Count = 3;
        // A draw of 0..2 covers the three GDT local reward ids in getGDT.
        int type = new Random().nextInt(Count);
        String code = getGDT(type);
        RewardUtilControl.showAdLog("getGDTCode = " + code);
        return code;
    }

    /**
     * 获得百度的 code id
     */
    public static String getBDCode() {
        int Count = 8;
        new Random().nextInt(Count);
        String code = "YOUR_BD_CODE_ID";
        RewardUtilControl.showAdLog("getBDCode = " + code);
        return code;
    }

    /**
     * ks 的code id
     */
    public static String getKSCBid(int type) {
        // Maps 0..3 to the four KS reward ids; any other value, negatives included, falls back to
        // KS_CREWARD_1.
        if (type == 0) {
            return KSAdData.KS_CREWARD_1;
        } else if (1 == type) {
            return KSAdData.KS_CREWARD_2;
        } else if (2 == type) {
            return KSAdData.KS_CREWARD_3;
        } else if (3 == type) {
            return KSAdData.KS_CREWARD_4;
        }
        return KSAdData.KS_CREWARD_1;
    }

    /**
     * 模拟的TT code Id
     */
    public static String getTT(int type) {
        // Maps 0..2 to TT_REWARD_1..3; any other index returns TT_REWARD_1.
        if (type == 0) {
            return TTAdData.TT_REWARD_1;
        } else if (1 == type) {
            return TTAdData.TT_REWARD_2;
        } else if (2 == type) {
            return TTAdData.TT_REWARD_3;
        }
        return TTAdData.TT_REWARD_1;
    }

    /**
     * TT 的竞价广告  模拟code id
     */
    public static String getTTBid(int type) {
        // Maps 0..2 to TT_BID_REWARD_1..3; any other index returns TT_BID_REWARD_1.
        if (type == 0) {
            return TTAdData.TT_BID_REWARD_1;
        } else if (1 == type) {
            return TTAdData.TT_BID_REWARD_2;
        } else if (2 == type) {
            return TTAdData.TT_BID_REWARD_3;
        }
        return TTAdData.TT_BID_REWARD_1;
    }

    /**
     * 模拟的百度广告
     */
    public static String getBD(int type) {
        // Covers indices 0..7; other values fall back to BD_REWARD_1.
        if (type == 0) {
            return BDAdData.BD_REWARD_1;
        } else if (1 == type) {
            return BDAdData.BD_REWARD_2;
        } else if (2 == type) {
            return BDAdData.BD_REWARD_3;
        } else if (3 == type) {
            return BDAdData.BD_REWARD_4;
        } else if (4 == type) {
            return BDAdData.BD_REWARD_5;
        } else if (5 == type) {
            return BDAdData.BD_REWARD_6;
        } else if (6 == type) {
            return BDAdData.BD_REWARD_7;
        } else if (7 == type) {
            return BDAdData.BD_REWARD_8;
        }
        return BDAdData.BD_REWARD_1;
    }

    /**
     * gdt 的 code id
     */
    public static String getGDT(int type) {
        // Indices 0..2 select GDT_LOCAL_REWARD_1..3, the range getGDTCode draws from; any other
        // value gives the first.
        if (type == 0) {
            return GdtAdData.GDT_LOCAL_REWARD_1;
        } else if (1 == type) {
            return GdtAdData.GDT_LOCAL_REWARD_2;
        } else if (2 == type) {
            return GdtAdData.GDT_LOCAL_REWARD_3;
        }
        return GdtAdData.GDT_LOCAL_REWARD_1;
    }

    //-----------------------------------------------------------------------------------------
    //------------------Splash------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------
    /**
     * 轮流获取开屏广告类型（0..2 循环）
     */
    public static int getAdSplashType() {

        // Starts at 0, so a missing or empty counter begins the cycle at index 0.
        int num = 0;
        String data = SPUtils.get(BaseApps.getInstance(), "SPLASH_COUNT");
        if (!TextUtils.isEmpty(data)) {
            // Advances the stored value by one and wraps at 3: stored 1 gives 2, stored 2 gives 3,
            // which fails the check so 0 is used, giving 0, 1, 2, 0, … A non-numeric stored value
            // makes Integer.valueOf throw NumberFormatException.
            int count = Integer.valueOf(data) + 1;
            if (count < 3) {
                num = count;
            }
        }

        // The chosen index is written back before returning, so the next call continues from it.
        SPUtils.put(BaseApps.getInstance(), "SPLASH_COUNT", String.valueOf(num));
        return num;
    }

    /**
     * Tt开机屏
     */
    public static String getTTSplash(int type) {
        String code = "";
        // Indices 0..3 select TT_SPLASH_1..4; everything else gets TT_SPLASH_1.
        if (type == 0) {
             code = TTAdData.TT_SPLASH_1;
        } else if (1 == type) {
             code = TTAdData.TT_SPLASH_2;
        } else if (2 == type) {
             code = TTAdData.TT_SPLASH_3;
        } else if (3 == type) {
             code = TTAdData.TT_SPLASH_4;
        }else {
            code = TTAdData.TT_SPLASH_1;
        }
        return code;
    }

    /**
     * gdt开机屏
     */
    public static String getGDTSplash(int type) {

        String code = "";
        // Same mapping as getTTSplash, over the four GDT splash ids.
        if (type == 0) {
            code = GdtAdData.GDT_SPLASH_1;
        } else if (1 == type) {
            code = GdtAdData.GDT_SPLASH_2;
        } else if (2 == type) {
            code = GdtAdData.GDT_SPLASH_3;
        } else if (3 == type) {
            code = GdtAdData.GDT_SPLASH_4;
        }else {
            code = GdtAdData.GDT_SPLASH_1;
        }
        return code;
    }

    /**
     * 百度开机屏
     */
    public static String getBDSplash(int type) {

        String code = "";
        // Same mapping as getTTSplash, over the four BD splash ids.
        if (type == 0) {
            code = BDAdData.BD_SPLASH_1;
        } else if (1 == type) {
            code = BDAdData.BD_SPLASH_2;
        } else if (2 == type) {
            code = BDAdData.BD_SPLASH_3;
        } else if (3 == type) {
            code = BDAdData.BD_SPLASH_4;
        }else {
            code = BDAdData.BD_SPLASH_1;
        }
        return code;
    }

}
