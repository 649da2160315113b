// Part of the backend stand-in (see StubServer): sharing and the app update: WeChat binding, the APK.
package stubserver;

class ShareApi {

    static void register(StubServer s) {
    }
}
