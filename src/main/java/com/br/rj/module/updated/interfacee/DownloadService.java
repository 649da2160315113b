/*
 * Retrofit endpoint that GETs a given URL, streaming the body instead of buffering it.
 */
package com.br.rj.module.updated.interfacee;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
