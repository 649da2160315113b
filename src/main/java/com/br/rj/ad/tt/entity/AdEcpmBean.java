/*
 * Mutable record describing one ad, with no logic of its own. It holds a slot code, type,
 * platform, request and slot ids, a uuid, several eCPM strings, skip, fail and click values, and a
 * video duration. PreBean carries one of these alongside a loaded reward video ad.
 */
package com.br.rj.ad.tt.entity;

public class AdEcpmBean {
    /**
     * Every String field here starts null until set, so readers must handle null.
     */
    private String codeId;
    private String adEcpm;
    private String adType;
    private String platform;
    /**
     * adSkip, adFail and adClick are ints that default to 0. Nothing here limits them to 0 or 1,
     * so callers decide whether they act as flags or counts.
     */
    private int adSkip;
    private int adFail;
    private int adClick;
    private String uuid;
    private String requestId;
    private String adSlotId;
    /**
     * adEcpm, adEcpmPlay, adEcpmLoad and adEcpmCallback are separate fields, so a value captured
     * at one stage is kept even when another stage reports a different one.
     */
    private String adEcpmPlay;

    /**
     * Defaults to 0, and no unit is fixed by this class.
     */
    private int videoDuration;

    private String adEcpmLoad;
    private String adEcpmCallback;

    public String getAdEcpmPlay() {
        return adEcpmPlay;
    }

    public void setAdEcpmPlay(String adEcpmPlay) {
        this.adEcpmPlay = adEcpmPlay;
    }

    public String getAdEcpmLoad() {
        return adEcpmLoad;
    }

    public void setAdEcpmLoad(String adEcpmLoad) {
        this.adEcpmLoad = adEcpmLoad;
    }

    public String getAdEcpmCallback() {
        return adEcpmCallback;
    }

    public void setAdEcpmCallback(String adEcpmCallback) {
        this.adEcpmCallback = adEcpmCallback;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getAdFail() {
        return adFail;
    }

    public void setAdFail(int adFail) {
        this.adFail = adFail;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAdClick() {
        return adClick;
    }

    public void setAdClick(int adClick) {
        this.adClick = adClick;
    }

    public int getAdSkip() {
        return adSkip;
    }

    public void setAdSkip(int adSkip) {
        this.adSkip = adSkip;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpm(String adEcpm) {
        this.adEcpm = adEcpm;
    }
}
