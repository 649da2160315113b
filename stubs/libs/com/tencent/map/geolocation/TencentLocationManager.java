// Stand-in for the Tencent location SDK (not served by any registry here): only the members this
// app calls.
package com.tencent.map.geolocation;

/**
 * Holds the user's consent to the location privacy terms; no location is taken here.
 */
public class TencentLocationManager {

    private static volatile boolean userAgreePrivacy;

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }
}
