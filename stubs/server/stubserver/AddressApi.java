// Part of the backend stand-in (see StubServer): the address book: friends, friend requests, my groups.
package stubserver;

class AddressApi {

    static void register(StubServer s) {
    }
}
