/*
 * One socket request, filled either by the Lombok setters or by the nested Builder, which writes
 * straight into a single instance.
 */
package com.solbetor.fist.pojo.socket;

import lombok.Data;

import java.io.Serializable;

@Data
public class RequestSocket<T> implements Serializable {
    private String action;
    private long seqId;
    private String msgId;
    private int reqCount;
    private T data;
    private String timestamp;

    public static class Builder<T> {
        /**
         * build() returns this same instance, not a copy, so later builder calls still change a
         * request already built.
         */
        private final RequestSocket<T> request = new RequestSocket<>();

        public Builder<T> action(String action) {
            request.action = action;
            return this;
        }

        public Builder<T> seqId(long seqId) {
            request.seqId = seqId;
            return this;
        }

        public Builder<T> msgId(String msgId) {
            request.msgId = msgId;
            return this;
        }

        public Builder<T> reqCount(int reqCount) {
            request.reqCount = reqCount;
            return this;
        }

        public Builder<T> data(T data) {
            request.data = data;
            return this;
        }

        public Builder<T> timestamp(String timestamp) {
            request.timestamp = timestamp;
            return this;
        }

        /**
         * Fields never set keep their defaults: seqId and reqCount are 0, the others null.
         */
        public RequestSocket<T> build() {
            return request;
        }
    }
}
