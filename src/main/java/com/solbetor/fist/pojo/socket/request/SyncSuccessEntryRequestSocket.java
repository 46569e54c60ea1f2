/*
 * Serializable sync-success request that carries only a user id string.
 */
package com.solbetor.fist.pojo.socket.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class SyncSuccessEntryRequestSocket implements Serializable {
    private String userId;
}
