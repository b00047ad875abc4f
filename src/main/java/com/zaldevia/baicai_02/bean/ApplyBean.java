/*
 * Registrant record filled by Gson in ApplyListActivity from a JSON array.
 */
package com.zaldevia.baicai_02.bean;

/**
 * 报名者
 */
public class ApplyBean {
    public String user_id;
    public String true_name;
    public String team_name;
}
