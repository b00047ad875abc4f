/*
 * Match summary. It is Serializable, as are its nested UserBean and Status, so the whole object
 * can be serialized. Counts such as comments and read are kept as strings.
 */
package com.zaldevia.baicai_02.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事
 */
public class MatchBean implements Serializable {
    public String id;
    public String user_id;
    public UserBean user;
    public String created_at;
    /**
     * Holds the ids of users who liked the match, as in DynamicBean.
     */
    public List<String> parise;
    public String comments;
    public String read;
    public String city;
    public Status status;
    public String title;
    public String cover_img;
    // 公告，空或 "0" 表示没有
    public String notice;
    public String start_time;
    public String end_time;
    public String apply_time;

    // 报名状态
    public static class Status implements Serializable {
        public int code;
        public String text;
    }
}
