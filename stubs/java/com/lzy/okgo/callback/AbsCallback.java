// Stand-in for OkGo's callback base (com.lzy.okgo.callback), written from the project's callers.
// Everything except convertResponse is called on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

public abstract class AbsCallback<T> {

    /** Turns a successful answer into the body; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws IOException;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
