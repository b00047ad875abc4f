package com.zaldevia.baicai_02.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态（"动态" 图片动态 或 "长文" 文章）
 */
public class DynamicBean implements Serializable {
    public String id;
    public String user_id;
    public UserBean user;
    // "yyyy-MM-dd HH:mm:ss"，北京时间
    public String created_at;
    // 点赞用户的id
    public List<String> parise;
    // 评论数
    public String comments;
    // 阅读数
    public String read;
    // 城市编码，见 DataCenter.cityMap
    public String city;
    public String content;
    public List<String> imgs;
    public String cover_img;
    // "动态" 或 "长文"
    public String classes;
}
