// Stand-in for the Kuaishou ad SDK (not served by any registry here): only the members this app
// calls. Who won a bid the ad lost, filled in by the app.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    /**
     * The winning price (fen).
     */
    public int winEcpm;
    /**
     * Which kind of ad network won.
     */
    public int adnType;
}
