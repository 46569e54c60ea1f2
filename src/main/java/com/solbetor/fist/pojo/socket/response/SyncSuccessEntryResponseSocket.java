/*
 * Empty response type with no fields; unlike its sibling types it is not Serializable.
 */
package com.solbetor.fist.pojo.socket.response;

public class SyncSuccessEntryResponseSocket {
}
