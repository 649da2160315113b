package com.br.rj.module.updated.util;

import com.br.rj.module.updated.interfacee.DownloadListener;
import com.br.rj.module.updated.interfacee.DownloadService;
import com.br.rj.util.base.lg;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 新版本安装包的下载：同一时间只有一个下载，写文件在后台线程，进度按百分比回调。
 * cancelDown 停止当前下载，被取消的下载不再回调。
 */
public class DownloadUtil {

    // 下载base URL，安装包地址是完整地址时以它为准
    private static final String URL = "https://files.example";
    /**
     * 缓冲区
     */
    private static final int sBufferSize = 8192;
    private static Call<ResponseBody> mCall;
    // 每次下载加一，取消时也加一，写文件时与自己开始时的值不同即已被取消
    private static volatile int mDownId;

    public static void download(String fileUrl, final String filePath, final DownloadListener downloadListener) {
        final int downId = ++mDownId;
        Retrofit retrofit;
        try {
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(URL)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();
        } catch (IllegalArgumentException e) {
            downloadListener.onFail(e.getMessage());
            return;
        }
        DownloadService service = retrofit.create(DownloadService.class);
        try {
            mCall = service.download(fileUrl);
        } catch (IllegalArgumentException e) {
            // 地址无法解析
            downloadListener.onFail(e.getMessage());
            return;
        }
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (downId != mDownId) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    downloadListener.onFail("下载失败 " + response.code());
                    return;
                }
                writeFile(downId, new File(filePath), response.body(), downloadListener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lg.d("DownloadUtil onFailure()");
                if (downId == mDownId) {
                    downloadListener.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * 取消当前下载
     */
    public static void cancelDown() {
        mDownId++;
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    private static void writeFile(int downId, File file, ResponseBody body, DownloadListener downloadListener) {
        downloadListener.onStart();
        long totalLength = body.contentLength();
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        InputStream is = body.byteStream();
        OutputStream os = null;
        long currentLength = 0;
        int lastProgress = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buf = new byte[sBufferSize];
            int len;
            while ((len = is.read(buf, 0, sBufferSize)) != -1) {
                if (downId != mDownId) {
                    return;
                }
                os.write(buf, 0, len);
                currentLength += len;
                // 长度未知时不报进度，完成时报 100
                if (totalLength > 0) {
                    int progress = (int) (100 * currentLength / totalLength);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        downloadListener.onProgress(progress);
                    }
                }
            }
            os.flush();
            if (currentLength == 0) {
                downloadListener.onFail("文件不存在");
                return;
            }
            if (lastProgress != 100) {
                downloadListener.onProgress(100);
            }
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            lg.d("DownloadUtil IOException " + e.getMessage());
            if (downId == mDownId) {
                downloadListener.onFail("IOException");
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
