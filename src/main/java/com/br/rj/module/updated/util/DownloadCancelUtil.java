/*
 * Downloads a file through Retrofit and streams it to a local path, reporting start, progress,
 * finish or failure to a listener, with cancellation through shared static state. download sets
 * isDown and the active listener, then the response callback hands the body to writeResponseToDisk
 * and writeFileFromIS, which copy it in chunks while isDown holds. cancelDown clears isDown and
 * the active listener, so the copy loop stops and reports to the cancel listener instead.
 */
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

public class DownloadCancelUtil {

    // 下载base URL
    private static final String HOST = "files.example";
    /**
     * Base URL for Retrofit; getPath turns request URLs into paths relative to it.
     */
    private static final String URL = "https://" + HOST;
    /**
     * Cleared by cancelDown and checked after every chunk read in writeFileFromIS.
     */
    private static boolean isDown;
    /**
     * Listener of the running download; cancelDown sets it to null, so every use checks for null.
     */
    private static DownloadListener downloadListener;
    /**
     * Gets a failure when a copy ends without finishing, or on an IO error.
     */
    private static DownloadListener cancelListener;
    /**
     * 缓冲区
     */
    private static int sBufferSize = 8192;

    private static String getPath(String str) {
        String[] strings = str.split(HOST);
        if (strings.length > 1) {
            return strings[1];
        } else {
            return strings[0];
        }
    }

    /**
     * Starting a download resets isDown to true, so an earlier cancelDown does not stop it.
     */
    public static void download(String fileUrl, final String filePath, final DownloadListener downloadListener) {
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(URL)
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .build();

        isDown = true;
        DownloadCancelUtil.downloadListener = downloadListener;
        DownloadService service = retrofit.create(DownloadService.class);
        service.download(getPath(fileUrl)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The failure branches here use the parameter listener, not the static field,
                    // so HTTP and network failures are reported even after cancelDown.
                    writeResponseToDisk(filePath, response);
                } else {
                    downloadListener.onFail(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                lg.d("DownloadUtil onFailure()");
                downloadListener.onFail(t.getMessage());
            }
        });
    }

    /**
     * 将下载的文件写到本地存储
     *
     * @param filePath file path
     * @param response file stream
     */
    private static void writeResponseToDisk(String filePath, Response<ResponseBody> response) {
        ResponseBody responseBody = response.body();
        File updateFile = new File(filePath);
        InputStream inputStream = responseBody.byteStream();
        long totalLength = responseBody.contentLength();
        writeFileFromIS(updateFile, inputStream, totalLength);
    }

    public static void cancelDown(DownloadListener downloadListener) {
        DownloadCancelUtil.downloadListener = null;
        cancelListener = downloadListener;
        isDown = false;
    }

    private static void writeFileFromIS(final File file, final InputStream is, final long totalLength) {
        // 请求发出后、应答到达前已取消时 downloadListener 为空
        if (downloadListener != null) {
            downloadListener.onStart();
        }
        // A zero content length is reported as a missing file and nothing is written.
        if (totalLength == 0) {
            if (downloadListener != null) {
                downloadListener.onFail("文件不存在");
            }
            return;
        }
        // 若不存在则创建
        if (!file.exists()) {
            // mkdir creates only the immediate parent directory, not missing ancestors.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (downloadListener != null) {
                    downloadListener.onFail("createNewFile IOException");
                }
            }
        }
        OutputStream os = null;
        long currentLength = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte buf[] = new byte[sBufferSize];
            int len;
            // read runs before isDown is tested, so after cancellation the chunk just read is
            // dropped and the loop ends.
            while ((len = is.read(buf, 0, sBufferSize)) != -1 && isDown) {
                os.write(buf, 0, len);
                currentLength += len;
                if (downloadListener != null) {
                    // Multiplying by 100 before dividing keeps integer precision: 4096 of 16384
                    // bytes gives 409600 / 16384 = 25.
                    downloadListener.onProgress((int) (100 * currentLength / totalLength));
                }
            }
            // Finishing needs both isDown and a live listener; otherwise the cancel listener, if
            // set, gets the failure.
            if (isDown && downloadListener != null) {
                downloadListener.onFinish(file.getAbsolutePath());
            } else {
                if (null != cancelListener) {
                    cancelListener.onFail("取消下载");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadListener != null) {
                downloadListener.onFail("IOException");
            }
            // An IO error reaches both listeners, whichever of them are set.
            if (cancelListener != null) {
                cancelListener.onFail("IOException");
            }
        } finally {
            try {
                // Both streams are closed on every path, including cancellation and errors.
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
