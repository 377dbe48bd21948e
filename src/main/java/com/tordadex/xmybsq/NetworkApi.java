/*
 * Fetches JSON files relative to baseUrl asynchronously and hands the parsed object to a
 * JsonCallback. The target type comes from the callback's declared type argument, so one private
 * get() serves every endpoint.
 */
package com.tordadex.xmybsq;

import com.alibaba.fastjson.JSON;
import com.tordadex.xmybsq.vo.AlbumVO;
import com.tordadex.xmybsq.vo.AppConfigVO;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's JSON server. Results arrive on okhttp's worker thread.
 */
public class NetworkApi {
    /** Server address; the default answers nothing, so callers fall back to bundled data. */
    public static String baseUrl = "http://localhost:9/";

    /**
     * One client serves all requests, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void loadAlbumGroups(JsonCallback<ArrayList<AlbumVO>> callback) {
        get("album_groups.json", callback);
    }

    public static void fetchAppConfig(JsonCallback<AppConfigVO> callback) {
        get("app_config.json", callback);
    }

    /** GETs baseUrl + path and parses the body into the callback's type; a null callback drops it. */
    private static <T> void get(String path, final JsonCallback<T> callback) {
        // The URL is built by plain concatenation, so baseUrl must end with '/' for a name like
        // "album_groups.json" to become a path below it.
        Request request = new Request.Builder().url(baseUrl + path).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                Exception error = null;
                // try-with-resources closes the body on every path, including the early return
                // below.
                try (ResponseBody body = response.body()) {
                    if (callback == null) {
                        return;
                    }
                    // A non-2xx status such as 404 becomes IOException("HTTP 404").
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code());
                    } else {
                        // A body of JSON "null" parses to null and is reported as "empty body".
                        // Parse errors land in the catch below.
                        result = JSON.parseObject(body.string(), callback.getType());
                        if (result == null) {
                            error = new IOException("empty body");
                        }
                    }
                } catch (Exception e) {
                    error = e;
                }
                // The callback is called outside the try, so each response ends in exactly one
                // callback and an exception thrown by onSuccess is not turned into onFailure.
                if (error != null) {
                    callback.onFailure(call, error);
                } else {
                    callback.onSuccess(result, call, response);
                }
            }
        });
    }
}
