// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache), written from the project's callers.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Request first; when it fails, hand back the body remembered for the cache key. */
    REQUEST_FAILED_READ_CACHE
}
