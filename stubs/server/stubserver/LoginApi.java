// Part of the backend stand-in (see StubServer): SMS codes, login and registration, forgotten password, logout.
package stubserver;

class LoginApi {

    static void register(StubServer s) {
    }
}
