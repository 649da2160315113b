package com.br.rj.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.br.rj.http.base.NetReqUtil;
import com.br.rj.http.bean.base.BaseResp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.lg;

import io.reactivex.Observable;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传的请求（multipart）。
 */
public class UpImgHttp {
    private static UpImgHttp mInstance;

    public static UpImgHttp getInstance() {
        if (null == mInstance) {
            mInstance = new UpImgHttp();
        }
        return mInstance;
    }

    /**
     * 上传文件（图片、语音），成功时 data 里有文件地址。
     */
    public void doUpdateFile(Context context, File file, final IHttpListener listener) {
        doUpdateFile(context, file, null, listener);
    }

    /**
     * 上传文件，type 为用途（如 "head" 头像），为空时不发送。
     */
    public void doUpdateFile(Context context, File file, String type, final IHttpListener listener) {
        if (file == null) {
            listener.onError("");
            return;
        }
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
            List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(mediaType, file)));
            if (!TextUtils.isEmpty(type)) {
                parts.add(MultipartBody.Part.createFormData("type", type));
            }
            lg.d("Network  = upload " + file.getName() + " type = " + type);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getUploadFile(parts);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(String result) {
                        listener.onError(result);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }
}
