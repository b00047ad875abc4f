// Stand-in for the OkGo library (com.lzy.okgo), written from the project's callers
// (http.NetRequest, http.DownloadFile): only the members they call. HTTP goes through OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.base.Request;

public class OkGo {

    public static <T> Request<T, ?> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T, ?> post(String url) {
        return new Request<>("POST", url);
    }
}
