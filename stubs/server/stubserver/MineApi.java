// Part of the backend stand-in (see StubServer): the mine tab and the health tab: user info, consultants.
package stubserver;

class MineApi {

    static void register(StubServer s) {
    }
}
