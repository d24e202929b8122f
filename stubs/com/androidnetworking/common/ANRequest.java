/*
 * Stand-in for the Fast Android Networking library's GET request (see AndroidNetworking): builds
 * the URL with its query parameters and headers and runs it through OkHttp; getAsString delivers
 * the body or an ANError on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    public ANRequest(GetRequestBuilder<?> builder) {
        HttpUrl parsed = HttpUrl.parse(builder.url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid url: " + builder.url);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Map.Entry<String, String> entry : builder.queryParameters.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder request = new Request.Builder().url(url.build()).tag(builder.tag);
        for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
            if (entry.getValue() != null) {
                request.header(entry.getKey(), entry.getValue());
            }
        }
        this.request = request.build();
    }

    /** Runs the request on the calling thread. */
    public String executeForString() throws ANError {
        // Returns the body itself and throws ANError in this stub, where the library's
        // executeForString returns an ANResponse holding the result or the error.
        try (Response response = CLIENT.newCall(request).execute()) {
            return bodyOf(response);
        } catch (IOException e) {
            throw new ANError(0, "connectionError", e);
        }
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> listener.onError(new ANError(0, "connectionError", e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = bodyOf(response);
                    main.post(() -> listener.onResponse(body));
                } catch (final ANError e) {
                    main.post(() -> listener.onError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String bodyOf(Response response) throws ANError {
        String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ANError(0, "connectionError", e);
        }
        if (!response.isSuccessful()) {
            // The body read above is dropped, so this error carries no response body, which the
            // library's ANError keeps.
            throw new ANError(response.code(), "responseFromServerError", null);
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        protected final String url;
        protected Object tag;
        protected Priority priority = Priority.MEDIUM;
        protected final Map<String, String> queryParameters = new LinkedHashMap<>();
        protected final Map<String, String> headers = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        /**
         * The priority is stored but never used in this stub; the library queues requests by it.
         */
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T addHeaders(String key, String value) {
            headers.put(key, value);
            return (T) this;
        }

        public T addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return (T) this;
        }

        public T addQueryParameter(Map<String, String> parameters) {
            if (parameters != null) {
                queryParameters.putAll(parameters);
            }
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
