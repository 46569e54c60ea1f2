package com.solbetor.fist.pojo.entry.chat;

import java.io.Serializable;

/**
 * Common type of the message bodies a Message carries.
 */
public abstract class MsgBody implements Serializable {
}
