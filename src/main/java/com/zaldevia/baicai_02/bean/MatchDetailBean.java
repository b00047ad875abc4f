/*
 * Detail response for a match: its groups, contact data with HTML content, and comments. Only
 * Group is Serializable, which lets ApplyListActivity put the group list into an intent; the outer
 * class and Detail are not Serializable.
 */
package com.zaldevia.baicai_02.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事详情
 */
public class MatchDetailBean {
    public String id;
    public List<Group> match_group;
    public Detail match_detail;
    public List<Comment> match_comment;

    // 组别
    public static class Group implements Serializable {
        public String name;
        public String price;
        public String apply_number;
    }

    public static class Detail {
        public String phone;
        public String contact;
        public String weixin;
        public String address;
        // HTML
        public String content;
    }
}
