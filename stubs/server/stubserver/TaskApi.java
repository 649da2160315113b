// Part of the backend stand-in (see StubServer): the tasks tab: task list, sign-in, coins, online time.
package stubserver;

class TaskApi {

    static void register(StubServer s) {
    }
}
