/*
 * Serializable heartbeat request that carries one IP address string.
 */
package com.solbetor.fist.pojo.socket.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class HeartEntryRequestSocket implements Serializable {
    private String ip;
}
