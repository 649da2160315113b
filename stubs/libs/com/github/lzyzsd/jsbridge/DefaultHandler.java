// Stand-in for the jsbridge library (not served by any registry here): only the members this app
// calls.
package com.github.lzyzsd.jsbridge;

/**
 * Takes the page's messages that name no registered handler. It has nothing to do with them;
 * if the page waits for an answer, it gets one with no data, so its callback is not left open.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
