package com.zaldevia.baicai_02;

/**
 * The build's configuration, as AppHelper reads it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
