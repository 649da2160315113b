package com.br.rj.util.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of phone numbers and of urls in text.
 */
public class MobileValidUtil {
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    /** True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    /**
     * Puts a space before and after every url that touches other text, so that link detection
     * takes the url alone, e.g. "看这里https://a.cn/x吧" becomes "看这里 https://a.cn/x 吧".
     */
    public static String addSpaceUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        StringBuilder builder = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            if (matcher.start() > 0 && !Character.isWhitespace(text.charAt(matcher.start() - 1))) {
                builder.append(' ');
            }
            builder.append(matcher.group());
            if (matcher.end() < text.length() && !Character.isWhitespace(text.charAt(matcher.end()))) {
                builder.append(' ');
            }
            last = matcher.end();
        }
        builder.append(text.substring(last));
        return builder.toString();
    }

    /**
     * Splits an "intent://...#Intent;scheme=x;package=y;end" url into the part before "#Intent;"
     * and the part after it: {"intent://...", "scheme=x;package=y;end"}. A url without
     * "#Intent;" gives a one-element array holding the url.
     */
    public static String[] isH5Intent(String url) {
        if (url == null) {
            return new String[0];
        }
        int index = url.indexOf("#Intent;");
        if (index < 0) {
            return new String[]{url};
        }
        return new String[]{url.substring(0, index), url.substring(index + "#Intent;".length())};
    }
}
