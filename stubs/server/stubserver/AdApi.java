// Part of the backend stand-in (see StubServer): the ad gate, eCPM and view reports, the coin credit for videos.
package stubserver;

class AdApi {

    static void register(StubServer s) {
    }
}
