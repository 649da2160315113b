// Stand-in for the GDT ad SDK (not served by any registry here): only the members this app calls.
// Loads native express ads: onADLoaded with the asked number of views (at least one), or onNoAD
// when GDTAdSdk.failNextLoad is set.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        Handler main = new Handler(Looper.getMainLooper());
        if (GDTAdSdk.failNextLoad) {
            GDTAdSdk.failNextLoad = false;
            main.post(() -> listener.onNoAD(new AdError(GDTAdSdk.LOAD_ERROR_CODE, GDTAdSdk.LOAD_ERROR_MSG)));
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) {
            views.add(new NativeExpressADView(context, listener));
        }
        main.post(() -> listener.onADLoaded(views));
    }
}
