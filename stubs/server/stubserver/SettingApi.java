// Part of the backend stand-in (see StubServer): settings, uploads, invitations, points, real-name verification.
package stubserver;

class SettingApi {

    static void register(StubServer s) {
    }
}
