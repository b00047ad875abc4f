/*
 * Item for sale, Serializable like the other list beans. The counts and the price are strings, so
 * any arithmetic needs parsing first.
 */
package com.zaldevia.baicai_02.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易商品
 */
public class StoreBean implements Serializable {
    public String id;
    public String user_id;
    public String contacts;
    public String phone;
    public String created_at;
    public List<String> parise;
    // "0" 为面议
    public String price;
    public String comments;
    public String city;
    public String content;
    public List<String> imgs;
    public String cover_img;
    public String title;
}
