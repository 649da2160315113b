/*
 * Chooses the Pangle code id for the saved ad position, using JSON config kept in
 * SharedPreferences. getCode reads AD_POS, which defaults to "1", and AD_DOMAIN. It finds the
 * first ad_pos_conf entry whose ad_pos matches and passes that entry's comma-separated
 * ad_code_id_tt to getPrivateCode, which picks one id at random from splitList. Whenever nothing
 * usable is found, AdConstants.getTTBidCode() is used instead.
 */
package com.br.rj.ad.preload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.ad.util.RewardUtilControl;
import com.br.rj.ad.util.cons.AdConstants;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.DomainResp;
import com.br.rj.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 组装 穿山甲 对应的数据
 */

public class TTAppointCodeUtil {

    /**
     * 根据保存的广告位获取穿山甲对应的 code
     */
    public static String getCode() {
        // 默认
        String position = SPUtils.get(BaseApps.getInstance(), "AD_POS");
        if (position == null || TextUtils.isEmpty(position)) {
            position = "1";
        }

        String codes = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");

        String code = "";
        if (!TextUtils.isEmpty(codes)) {
            // fastjson throws on malformed JSON, so a corrupt AD_DOMAIN value propagates out of
            // getCode.
            DomainResp.AdPosBean domainResp = JSONObject.parseObject(codes, DomainResp.AdPosBean.class);
            int num = -1; // 在 ad_pos_conf 中对应的 index
            // 查找与当前广告位对应的配置
            if (domainResp != null && domainResp.getAd_pos_conf() != null && domainResp.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < domainResp.getAd_pos_conf().size(); i++) {
                    // Positions are compared as strings, and the first matching entry wins.
                    if (position.equals(String.valueOf(domainResp.getAd_pos_conf().get(i).getAd_pos()))) {
                        num = i;
                        break;
                    }
                }
            }

            // 设置 展示的广告id
            if (num >= 0) {
                codes = domainResp.getAd_pos_conf().get(num).getAd_code_id_tt();
                code = getPrivateCode(codes);
            }
        }

        // This covers a missing config, a position with no match, and an empty chosen entry.
        if (TextUtils.isEmpty(code)) {
            code = AdConstants.getTTBidCode();
            RewardUtilControl.showAdLog("code2 = " + code);
        }

        RewardUtilControl.showAdLog("code = " + code + " position = " + position);
        return code;
    }

    /**
     * 获取 对应 需要 code
     */
    private static String getPrivateCode(String codes) {
        List<String> list = splitList(codes);
        RewardUtilControl.showAdLog("code1 = " + codes);
        int num = list.size();
        String code = "";
        if (num > 0) {
            if (num > 1) {
                // Every entry is equally likely. For "a,b,c" the index is 0, 1 or 2.
                int type = new Random().nextInt(num); // 获取处于几位置的 code
                RewardUtilControl.showAdLog("num = " + num + " type = " + type);
                code = list.get(type);
            } else {
                code = list.get(0);
            }
        } else {
            // The list is empty only when codes is empty or made only of commas.
            code = AdConstants.getTTBidCode();
        }

        return code;
    }

    /**
     * 获取list
     */
    private static List<String> splitList(String codes) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(codes)) {
            // Entries are not trimmed, and empty ones between commas are kept. For example, "a,,b"
            // yields "a", "" and "b". A lone "," splits to nothing, and getPrivateCode then falls
            // back to the bid code.
            if (codes.contains(",")) {
                String[] types = codes.split(",");
                if (types.length > 0) {
                    for (int i = 0; i < types.length; i++) {
                        list.add(types[i]);
                    }
                }
            } else {
                list.add(codes);
            }
        }

        return list;
    }

}
