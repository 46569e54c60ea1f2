/*
 * Serializable login request holding user id, username and password, with Lombok-generated
 * accessors.
 */
package com.solbetor.fist.pojo.socket.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class LoginEntryRequestSocket implements Serializable {
    private String userId;
    private String username;
    private String password;

}
