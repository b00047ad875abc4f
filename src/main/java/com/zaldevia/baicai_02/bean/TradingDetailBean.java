/*
 * Detail response for an item for sale: its comment list and a user record.
 */
package com.zaldevia.baicai_02.bean;

import java.util.List;

/**
 * 商品详情
 */
public class TradingDetailBean {
    public List<Comment> trading_comment;
    public UserBean user;
}
