// Stand-in for OkGo's Response (com.lzy.okgo.model), written from the project's callers.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
