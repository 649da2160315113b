// Stand-in for the jsbridge library (not served by any registry here): only the members this app
// calls, plus an entry a test uses to act as the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that carries messages between the page and Java handlers.
 *
 * <p>Protocol. Every message is one JSON object with some of these fields:
 * <ul>
 * <li>{@code handlerName}: the handler to run on the other side (none: the default handler);</li>
 * <li>{@code data}: the payload (Java handlers get it as a string; an object arrives as its JSON);</li>
 * <li>{@code callbackId}: set when the sender waits for an answer;</li>
 * <li>{@code responseId} + {@code responseData}: the answer to the message whose
 * {@code callbackId} was {@code responseId}.</li>
 * </ul>
 * Page to Java: the page calls {@code WebViewJavascriptBridgeNative.postMessage(json)} (a
 * {@code @JavascriptInterface} object), which lands in {@link #handleMessageFromPage} on the main
 * thread. Java to page: {@code WebViewJavascriptBridge._handleMessageFromNative(json)} through
 * {@code evaluateJavascript}. The page side ({@code window.WebViewJavascriptBridge} with
 * {@code registerHandler(name, handler(data, respond))}, {@code callHandler(name, data, callback)}
 * and {@code send(data, callback)}) is {@link #BRIDGE_SCRIPT}, put into the page by
 * {@link BridgeWebViewClient} when the page finishes loading. Messages to the page made before
 * that wait and are sent then.
 *
 * <p>For a test (no JavaScript runs under Robolectric): {@link #handleMessageFromPage} takes a
 * message as if the page sent it, and {@link #setOnMessageToPageListener} sees each message that
 * goes to the page.
 */
public class BridgeWebView extends WebView {

    /** Name under which the page finds the Java side. */
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    static final String BRIDGE_SCRIPT = """
            (function () {
                if (window.WebViewJavascriptBridge) {
                    return;
                }
                var nativeSide = window.WebViewJavascriptBridgeNative;
                var handlers = {};
                var callbacks = {};
                var uniqueId = 0;

                function post(message, callback) {
                    if (callback) {
                        var callbackId = 'js_cb_' + (++uniqueId);
                        callbacks[callbackId] = callback;
                        message.callbackId = callbackId;
                    }
                    nativeSide.postMessage(JSON.stringify(message));
                }

                window.WebViewJavascriptBridge = {
                    registerHandler: function (handlerName, handler) {
                        handlers[handlerName] = handler;
                    },
                    callHandler: function (handlerName, data, callback) {
                        post({handlerName: handlerName, data: data}, callback);
                    },
                    send: function (data, callback) {
                        post({data: data}, callback);
                    },
                    _handleMessageFromNative: function (json) {
                        var message = JSON.parse(json);
                        if (message.responseId) {
                            var callback = callbacks[message.responseId];
                            delete callbacks[message.responseId];
                            if (callback) {
                                callback(message.responseData);
                            }
                            return;
                        }
                        var respond = function () {};
                        if (message.callbackId) {
                            var callbackId = message.callbackId;
                            respond = function (responseData) {
                                post({responseId: callbackId, responseData: responseData});
                            };
                        }
                        var handler = handlers[message.handlerName];
                        if (handler) {
                            handler(message.data, respond);
                        } else {
                            respond();
                        }
                    }
                };
                var readyEvent = document.createEvent('Events');
                readyEvent.initEvent('WebViewJavascriptBridgeReady');
                readyEvent.bridge = window.WebViewJavascriptBridge;
                document.dispatchEvent(readyEvent);
            })();
            """;

    /** Sees each message (its JSON) as it goes to the page. */
    public interface OnMessageToPageListener {
        void onMessageToPage(String message);
    }

    private static final String TAG = "BridgeWebView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> waitingMessages = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private OnMessageToPageListener messageToPageListener;
    private boolean pageReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Handler for the page's messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the page's handler {@code handlerName} with {@code data}; its answer goes to {@code callBack}. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        onMainThread(() -> {
            JSONObject message = new JSONObject();
            try {
                message.put("handlerName", handlerName);
                message.put("data", data);
                if (callBack != null) {
                    String callbackId = "java_cb_" + (++uniqueId);
                    responseCallbacks.put(callbackId, callBack);
                    message.put("callbackId", callbackId);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            toPage(message.toString());
        });
    }

    public void setOnMessageToPageListener(OnMessageToPageListener listener) {
        messageToPageListener = listener;
    }

    /** Takes one message from the page (see the protocol above). Call on the main thread. */
    public void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "not a bridge message: " + json);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(field(message, "responseData"));
            }
            return;
        }
        String callbackId = message.optString("callbackId", null);
        CallBackFunction respond = callbackId == null ? data -> { } : data -> {
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            onMainThread(() -> toPage(response.toString()));
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(field(message, "data"), respond);
        }
    }

    /** A page has started loading: it has no bridge until it finishes. */
    void pageStarted() {
        pageReady = false;
    }

    /** The page has loaded: give it the bridge, then the messages that waited for it. */
    void pageFinished() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        pageReady = true;
        List<String> waiting = new ArrayList<>(waitingMessages);
        waitingMessages.clear();
        for (String message : waiting) {
            toPage(message);
        }
    }

    private void toPage(String json) {
        if (!pageReady) {
            waitingMessages.add(json);
            return;
        }
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
        if (messageToPageListener != null) {
            messageToPageListener.onMessageToPage(json);
        }
    }

    private void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /** A field as a string: text as it is, an object or array as its JSON, absent as null. */
    private static String field(JSONObject message, String name) {
        Object value = message.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** What the page calls; runs on a WebView thread, so the message is handed to the main thread. */
    private class NativeSide {
        @JavascriptInterface
        public void postMessage(String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
