package com.br.rj.util.base;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns request parameters into text/plain parts for a Retrofit @PartMap.
 */
public class RequestBodyUtil {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /** One text part per entry, the value as its String form; entries with a null value are left out. */
    public static Map<String, RequestBody> generateRequestBody(Map<String, ?> requestDataMap) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        if (requestDataMap == null) {
            return requestBodyMap;
        }
        for (Map.Entry<String, ?> entry : requestDataMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            requestBodyMap.put(entry.getKey(), RequestBody.create(TEXT, String.valueOf(entry.getValue())));
        }
        return requestBodyMap;
    }
}
