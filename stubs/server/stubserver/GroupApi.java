// Part of the backend stand-in (see StubServer): groups: create, manage, members, settings, sign-in.
package stubserver;

class GroupApi {

    static void register(StubServer s) {
    }
}
