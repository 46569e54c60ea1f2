/*
 * Plain username and password holder; unlike the other records, it is not Serializable.
 */
package com.solbetor.fist.pojo.entry;

import lombok.Data;

/**
 * 登陆实体类.
 **/
@Data
public class LoginEntity {
    private String username;
    private String password;
}
