// Stand-in for OkGo's Request (com.lzy.okgo.request.base), written from the project's callers.
// One request: GET sends the params as the query, POST as a form body. It runs on one background
// thread through OkHttp (the JVM's proxy setting applies) and calls back on the main looper.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Request<T, R extends Request> {
    // no idle connections kept: every call goes through the proxy set at that moment
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
            .build();
    /**
     * This stub runs every request one at a time on this single thread, while OkGo enqueues each
     * call on OkHttp's dispatcher, so calls there run in parallel.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "OkGo");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** Bodies of good answers by cache key, for REQUEST_FAILED_READ_CACHE. */
    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    private String method;
    private String url;
    private String cacheKey;
    private CacheMode cacheMode;
    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, String> headers = new LinkedHashMap<>();

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R params(String key, String value) {
        if (value != null) params.put(key, value); // a param without a value is left out
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T body = null;
                String errorBody = null;
                boolean ok = false;
                try {
                    okhttp3.Response response = client.newCall(build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            body = callback.convertResponse(response);
                            ok = true;
                        } else {
                            errorBody = response.body().string();
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    // no answer (or a bad url): a failure, handled below
                }
                if (ok && cacheKey != null && body != null) {
                    // This cache is an in-memory map that is gone when the process ends, while
                    // OkGo keeps its cache in a database that outlives it.
                    cache.put(cacheKey, body);
                }
                Object cached = cacheKey == null ? null : cache.get(cacheKey);
                handler.post(result(callback, ok, body, errorBody, cached));
            }
        });
    }

    private Runnable result(final AbsCallback<T> callback, final boolean ok, final T body,
                            final String errorBody, final Object cached) {
        return new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    if (ok) {
                        callback.onSuccess(new Response<T>(body));
                    } else if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                        callback.onCacheSuccess(new Response<T>((T) cached));
                    } else if (callback instanceof StringCallback) {
                        // A StringCallback gets the error answer's text as the body in this stub,
                        // while in OkGo the response passed to onError has a null body.
                        callback.onError(new Response<T>((T) errorBody));
                    } else {
                        callback.onError(new Response<T>(null));
                    }
                } finally {
                    callback.onFinish();
                }
            }
        };
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(httpUrl.build()).get();
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
