/*
 * Detail response that holds only the comment list; ArticalDetailBean extends it with the article
 * content.
 */
package com.zaldevia.baicai_02.bean;

import java.util.List;

public class DynamicDetailBean {
    public List<Comment> dynamic_comment;
}
