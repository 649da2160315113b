package com.br.rj.util.base;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

/**
 * Exact decimal arithmetic (BigDecimal) with explicit rounding, and small helpers. "RoundUp" in
 * a name means rounding half up (四舍五入), "RoundDown" means cutting off.
 */
public class Tools {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** value × rate rounded half up to a whole number, e.g. 2340 × 0.6 = 1404. */
    public static int MultiRoundUp(int value, float rate) {
        return new BigDecimal(value).multiply(new BigDecimal(Float.toString(rate)))
                .setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /** value × rate rounded half up to two decimals, e.g. 0.6 × 0.7 = 0.42. */
    public static float MultiRoundUp(float value, float rate) {
        return new BigDecimal(Float.toString(value)).multiply(new BigDecimal(Float.toString(rate)))
                .setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** a − b. */
    public static int sub(int a, int b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).intValue();
    }

    /** a ÷ b rounded half up to scale decimals, e.g. (2500, 100, 2) gives 25.00. */
    public static BigDecimal divideRoundUp(int a, int b, int scale) {
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP);
    }

    /** a ÷ b rounded half up to scale decimals, e.g. (3, 5, 2) gives 0.60. */
    public static BigDecimal divideRoundUpScale(int a, int b, int scale) {
        return divideRoundUp(a, b, scale);
    }

    /** a (a number written as a String) ÷ b rounded half up to a whole number, e.g. ("12400", 1000) gives 12. */
    public static BigDecimal divideRoundSUP(String a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 0, RoundingMode.HALF_UP);
    }

    /** a ÷ b cut off to a whole number, e.g. (1920, 177) gives 10. */
    public static BigDecimal divideRoundDown(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 0, RoundingMode.DOWN);
    }

    /** length random letters and digits. */
    public static String getRandomChar(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Address of a static map picture (AMap static map service) centred on a point, with a
     * marker on it.
     */
    public static String getGDMapUrl(double longitude, double latitude) {
        String location = longitude + "," + latitude;
        return "https://restapi.amap.com/v3/staticmap?location=" + location
                + "&zoom=16&size=600*300&markers=mid,,A:" + location;
    }
}
