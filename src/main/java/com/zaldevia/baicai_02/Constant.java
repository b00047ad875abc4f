package com.zaldevia.baicai_02;

/**
 * Keys in the SharedPreferences "Constant".
 */
public class Constant {
    public static final String TOKEN = "token";
    public static final String TOKEN_TYPE = "token_type";
}
