// Part of the backend stand-in (see StubServer): chat: history, sending, uploads, read marks, live messages, chat details.
package stubserver;

class ChatApi {

    static void register(StubServer s) {
    }
}
