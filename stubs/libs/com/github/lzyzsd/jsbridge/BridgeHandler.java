// Stand-in for the jsbridge library (not served by any registry here): only the members this app
// calls.
package com.github.lzyzsd.jsbridge;

/**
 * Java side handler of a message the page sends; {@code function} answers the page's callback.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
