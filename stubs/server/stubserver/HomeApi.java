// Part of the backend stand-in (see StubServer): the home tab: categories, announcements, the article list.
package stubserver;

class HomeApi {

    static void register(StubServer s) {
    }
}
