// Part of the backend stand-in (see StubServer): SMS codes, login and registration, forgotten password, logout.
package stubserver;

class LoginApi {

    static void register(StubServer s) {
        s.route("/v1/logout", req -> {
            req.user();
            s.state.logout(req.token());
            return null;
        });
    }
}
