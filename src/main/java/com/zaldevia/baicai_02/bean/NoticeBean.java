/*
 * Announcement entry with author, title and counters; parise holds the ids of users who liked it.
 */
package com.zaldevia.baicai_02.bean;

import java.util.List;

/**
 * 赛事公告
 */
public class NoticeBean {
    public String id;
    public UserBean user;
    public String created_at;
    public String title;
    public String read;
    public String comments;
    public List<String> parise;
}
