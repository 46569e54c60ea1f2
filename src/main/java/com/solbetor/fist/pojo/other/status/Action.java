package com.solbetor.fist.pojo.other.status;

/**
 * 请求动作 (callers only pass it on, always as null)
 */
public enum Action {
}
