package com.br.rj.module.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.SPConstants;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.net.SocketHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.bubble.BubbleBean;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;
import com.br.rj.util.notification.NotificationPromptHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 聊天长连接。鉴权（SocketHttp.doSocketAuth）拿到连接的 key 和轮询地址（DOMAIN_SOCKET），上线
 * （doSocketOnline）后在后台线程一直轮询服务端；收到的事件在主线程转成 SocketBroadcastReceiveActivity
 * 注册的广播：别人发来的消息（ACTION_SOCKET_MSG，再加一条气泡 ACTION_SOCKET_BUBBLE）、自己在别处发出的
 * 消息（ACTION_CHAT_META）、账号警告（随 ACTION_SOCKET_MSG 送到对应会话）和其他提醒（气泡）。应用在后台时，
 * 没有免打扰的新消息另发一条通知（NotificationPromptHelper）。聊天界面注册广播时启动，退出登录时停止；
 * 连接失效时重新鉴权。
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    private static final long RETRY_MS = 3000;
    private static SocketClient mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mClient;
    /** The poll loop of the current connection; null when there is none. */
    private volatile Thread mThread;
    private volatile Call mCall;
    /** The login (token) the connection or the connecting belongs to. */
    private String mToken;
    /** Counts start and stop, so an answer for an older connection is dropped. */
    private int mGeneration;

    public static synchronized SocketClient getInstance() {
        if (null == mInstance) {
            mInstance = new SocketClient();
        }
        return mInstance;
    }

    /**
     * Connects for the logged-in user, unless a connection for this login runs or is being made.
     */
    public void start() {
        String token = SPUtils.get(BaseApps.getInstance(), SPConstants.TOKEN);
        if (TextUtils.isEmpty(token) || token.equals(mToken)) {
            return;
        }
        stop();
        mToken = token;
        final int generation = mGeneration;
        final Context context = BaseApps.getInstance();
        SocketHttp.getInstance().doSocketAuth(context, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (generation != mGeneration) {
                    return;
                }
                SocketHttp.getInstance().doSocketOnline(context, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        if (generation == mGeneration) {
                            startPoll(SPUtils.get(context, SPConstants.DOMAIN_SOCKET), SPUtils.get(context, SPConstants.SOCKET_KEY));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        failed(generation, msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                failed(generation, msg);
            }
        });
    }

    /**
     * Closes the connection (logout); start connects again.
     */
    public void stop() {
        mGeneration++;
        mToken = null;
        mThread = null;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isConnected() {
        return mThread != null;
    }

    private void failed(int generation, String msg) {
        lg.e(TAG, "connect failed " + msg);
        if (generation == mGeneration) {
            mToken = null;
        }
    }

    private synchronized OkHttpClient client() {
        if (mClient == null) {
            // The server holds a poll open for a while before it answers.
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return mClient;
    }

    private void startPoll(String url, String key) {
        HttpUrl base = TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
        if (base == null || TextUtils.isEmpty(key)) {
            failed(mGeneration, "no socket address");
            return;
        }
        final int generation = mGeneration;
        final HttpUrl pollUrl = base.newBuilder().addQueryParameter("key", key).build();
        Thread thread = new Thread(() -> poll(pollUrl, generation), "socket-poll");
        thread.setDaemon(true);
        mThread = thread;
        thread.start();
    }

    private void poll(HttpUrl url, int generation) {
        Thread self = Thread.currentThread();
        while (mThread == self) {
            try {
                Call call = client().newCall(new Request.Builder().url(url).build());
                mCall = call;
                BaseResp resp;
                try (Response response = call.execute()) {
                    resp = response.body() == null ? null : JSON.parseObject(response.body().string(), BaseResp.class);
                }
                if (resp == null) {
                    throw new IOException("empty answer");
                }
                if (1 == resp.getStatus()) {
                    JSONArray events = TextUtils.isEmpty(resp.getData()) ? null : JSON.parseArray(resp.getData());
                    if (events != null) {
                        for (int i = 0; i < events.size(); i++) {
                            JSONObject event = events.getJSONObject(i);
                            mHandler.post(() -> {
                                if (generation == mGeneration) {
                                    deal(event);
                                }
                            });
                        }
                    }
                } else if (-1 == resp.getStatus()) {
                    // The server closed this connection: connect anew.
                    mHandler.post(() -> {
                        if (generation == mGeneration) {
                            stop();
                            start();
                        }
                    });
                    return;
                } else {
                    lg.e(TAG, "poll " + resp.getMsg());
                    Thread.sleep(RETRY_MS);
                }
            } catch (IOException | RuntimeException e) {
                if (mThread != self) {
                    return;
                }
                lg.e(TAG, "poll " + e);
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException ie) {
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One event from the server, on the main thread.
     */
    private void deal(JSONObject event) {
        String kind = event.getString("kind");
        if ("bubble".equals(kind)) {
            send(new Intent(SocketBroadcastReceiveActivity.ACTION_SOCKET_BUBBLE)
                    .putExtra(SocketBroadcastReceiveActivity.EXTRA_BUBBLE, event.toJSONString()));
            return;
        }
        String sid = event.getString("sid");
        String list = event.getString("list");
        String action = "meta".equals(kind) ? SocketBroadcastReceiveActivity.ACTION_CHAT_META : SocketBroadcastReceiveActivity.ACTION_SOCKET_MSG;
        send(new Intent(action)
                .putExtra(SocketBroadcastReceiveActivity.EXTRA_SID, sid)
                .putExtra(SocketBroadcastReceiveActivity.EXTRA_MSG_LIST, list));
        if (!"msg".equals(kind)) {
            return;
        }
        // 气泡：群消息显示群名和群头像，单聊显示对方
        boolean group = "1002".equals(event.getString("class_type"));
        String name = group ? event.getString("group_name") : event.getString("name");
        String avatar = group ? event.getString("group_avatar") : event.getString("avatar");
        BubbleBean bean = new BubbleBean(name, avatar, sid, 0, 0, group ? 1 : 2);
        bean.setGroupName(event.getString("group_name"));
        bean.setDisturb(event.getBooleanValue("disturb"));
        bean.setMsg(text(event.getJSONArray("list")));
        send(new Intent(SocketBroadcastReceiveActivity.ACTION_SOCKET_BUBBLE)
                .putExtra(SocketBroadcastReceiveActivity.EXTRA_BUBBLE, JSON.toJSONString(bean)));
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND") && !bean.isDisturb()) {
            if (group) {
                NotificationPromptHelper.showAGroupChatMsgNotivication(BaseApps.getInstance(), bean.getMsg(), event.getString("name"), name, sid);
            } else {
                NotificationPromptHelper.showRecievedFriendMessageNotivication(BaseApps.getInstance(), name, bean.getMsg(), sid);
            }
        }
    }

    private void send(Intent intent) {
        // Only this app's receivers take these.
        intent.setPackage(BaseApps.getInstance().getPackageName());
        BaseApps.getInstance().sendBroadcast(intent);
    }

    /**
     * What the notice says of the newest message: its text, or its kind.
     */
    private static String text(JSONArray list) {
        JSONObject data = list == null || list.isEmpty() ? null : list.getJSONObject(list.size() - 1).getJSONObject("data");
        if (data == null) {
            return "";
        }
        JSONObject content = data.getJSONObject("content");
        switch (data.getIntValue("typ")) {
            case 100:
                String txt = content == null ? null : content.getString("txt");
                return TextUtils.isEmpty(txt) ? data.getString("txt") : txt;
            case 101:
                return "[语音]";
            case 102:
                return "[名片]";
            case 103:
                return "[文章]";
            case 104:
                return "[图片]";
            case 105:
                return "[链接]";
            case 107:
                return "[位置]";
            default:
                return "[新消息]";
        }
    }
}
