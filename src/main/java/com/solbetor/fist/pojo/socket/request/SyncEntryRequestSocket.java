/*
 * Serializable sync request that holds only a user id string.
 */
package com.solbetor.fist.pojo.socket.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class SyncEntryRequestSocket implements Serializable {
    private String userId;
}
