/*
 * One comment as parsed from the detail responses; each field name matches its JSON key.
 */
package com.zaldevia.baicai_02.bean;

public class Comment {
    public String publish_user_id;
    public String publish_nickname;
    // 被回复者的昵称，不是回复时为空
    public String nickname;
    public String content;
    public String created_at;
}
