// Stand-in for OkGo's Progress (com.lzy.okgo.model), written from the project's callers.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
