/*
 * Snapshot source codes: 1 chat message, 2 system message and 3 comment, each with a Chinese label
 * and no reverse lookup.
 */
package com.solbetor.fist.pojo.enums;

public enum SnapshotEnum {
    CHAT_MSG(1,"聊天消息"),
    SYSTEM_MSG(2,"系统消息"),
    COMMENTS_MSG(3,"评论信息");

    public Integer type;
    public String content;

    SnapshotEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

}
