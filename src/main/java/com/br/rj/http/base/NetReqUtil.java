package com.br.rj.http.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.http.bean.base.BaseSimpleResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.HttpException;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求的公共部分：Retrofit/OkHttp 客户端、公共参数、状态码分发和错误文案。
 */
public class NetReqUtil {
    private static final String TAG = "NetReqUtil";
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final Map<String, BaseHttpApi> APIS = new HashMap<>();
    private static OkHttpClient mClient;

    /**
     * 有网络时返回空串，没有网络时返回提示文案。
     */
    public static String hasNet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApps.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return "";
        }
        return BaseApps.getInstance().getString(R.string.no_net);
    }

    /**
     * 当前接口域名上的接口。
     */
    public static BaseHttpApi getLinkHead() {
        return getLinkHead(BaseUrl.WEB_BASE);
    }

    /**
     * 指定域名上的接口，同一个域名只创建一次。
     */
    public static synchronized BaseHttpApi getLinkHead(String baseUrl) {
        BaseHttpApi api = APIS.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(new JsonConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(BaseHttpApi.class);
            APIS.put(baseUrl, api);
        }
        return api;
    }

    private static synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // 公共参数：登录后的 token，请求里已带 token 的不再添加
                        String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
                        if (!TextUtils.isEmpty(token) && request.url().queryParameter("token") == null) {
                            HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                            request = request.newBuilder().url(url).header("token", token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return mClient;
    }

    /**
     * 返回 data 的接口：成功时回调 data，失败时回调服务端的 msg 或网络错误文案。
     */
    public static void getLinkEnd(final Context context, Observable<BaseResp> observable, final IHttpListener listener) {
        end(context, observable, BaseResp::getData, listener);
    }

    /**
     * 只有状态的接口：成功时回调服务端的 msg。
     */
    public static void getLinkSimpleEnd(final Context context, Observable<BaseSimpleResp> observable, final IHttpListener listener) {
        end(context, observable, BaseSimpleResp::getMsg, listener);
    }

    /** Runs the call off the main thread and hands its answer (success: what data picks) to the listener on it. */
    private static <T extends BaseSimpleResp> void end(final Context context, Observable<T> observable, final Function<T, String> data, final IHttpListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T bean) {
                        lg.d(TAG, JSON.toJSONString(bean));
                        handlerNextResult(context, bean.getStatus(), bean.getMsg(), data.apply(bean), true, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(getErrorText(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 状态分发：status 为 1 时成功，回调 data（hasData 为 false 时回调 msg）；其他状态回调 msg。
     */
    public static void handlerNextResult(Context context, int status, String msg, String data, boolean hasData, IHttpListener listener) {
        if (1 == status) {
            listener.onSuccess(hasData ? data : msg);
        } else {
            listener.onError(msg);
        }
    }

    /**
     * 网络错误文案：固定前缀，再加上 HTTP 状态码或异常类型，最后是最多 150 个字符的异常信息。
     */
    public static String getErrorText(Throwable e) {
        lg.d(TAG, e.toString());
        StringBuilder sb = new StringBuilder("网络不佳，请重新再试");
        if (e instanceof HttpException) {
            sb.append(((HttpException) e).code());
        } else if (e instanceof SSLHandshakeException) {
            sb.append("SSLHandshakeException");
        } else if (e instanceof EOFException) {
            sb.append("EOFException");
        }
        String message = e.getLocalizedMessage();
        if (message != null) {
            sb.append(message.substring(0, Math.min(message.length(), 150)));
        }
        return sb.toString();
    }

    /**
     * 返回体用 fastjson 解析；表单里不是 RequestBody 的值按文本发送。
     */
    private static class JsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                try {
                    return JSON.parseObject(body.string(), type);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return value -> RequestBody.create(TEXT, String.valueOf(value));
        }
    }
}
