// Part of the backend stand-in (see StubServer): the domain config sources, the emoji and shield lists.
package stubserver;

class DomainApi {

    static void register(StubServer s) {
    }
}
