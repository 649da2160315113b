// Stand-in for the jsbridge library (not served by any registry here): only the members this app
// calls.
package com.github.lzyzsd.jsbridge;

/**
 * Carries an answer: from a Java handler back to the page, or from the page back to Java.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
