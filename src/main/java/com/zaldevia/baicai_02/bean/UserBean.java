/*
 * User record embedded in other beans; it must be Serializable because those beans are serialized
 * with it.
 */
package com.zaldevia.baicai_02.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    public String id;
    public String nickname;
    //影响力
    public int impacts;
}
