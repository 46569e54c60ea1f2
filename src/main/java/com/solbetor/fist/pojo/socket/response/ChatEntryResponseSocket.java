/*
 * Empty serializable response type for chat entries; it declares no fields.
 */
package com.solbetor.fist.pojo.socket.response;

import java.io.Serializable;

public class ChatEntryResponseSocket implements Serializable {
}
