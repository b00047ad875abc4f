/*
 * Long-article detail response: the inherited comment list plus content blocks, each holding text
 * and a list of images.
 */
package com.zaldevia.baicai_02.bean;

import java.util.List;

/**
 * 长文详情：评论之外还有文章的内容块
 */
public class ArticalDetailBean extends DynamicDetailBean {
    public List<Content> artical_content;

    public static class Content {
        public String content;
        public List<String> imgs;
    }
}
