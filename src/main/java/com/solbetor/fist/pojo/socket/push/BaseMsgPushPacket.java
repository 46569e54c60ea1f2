/*
 * Empty serializable base class that declares no fields or methods.
 */
package com.solbetor.fist.pojo.socket.push;

import java.io.Serializable;

public class BaseMsgPushPacket implements Serializable {
}
