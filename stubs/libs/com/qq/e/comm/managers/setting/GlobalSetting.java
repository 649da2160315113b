// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static int channel;

    private GlobalSetting() {
    }

    /**
     * The app store channel the app was installed from.
     */
    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }
}
