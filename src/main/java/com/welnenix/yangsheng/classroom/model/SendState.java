/*
 * Has one constant, SUCCESS, the only send state callers can set or compare.
 */
package com.welnenix.yangsheng.classroom.model;

/**
 * 提问或评论的发送状态
 */
public enum SendState {
	SUCCESS
}
