// Part of the backend stand-in (see StubServer): the H5 screens: shield check, media confirm.
package stubserver;

class H5Api {

    static void register(StubServer s) {
    }
}
