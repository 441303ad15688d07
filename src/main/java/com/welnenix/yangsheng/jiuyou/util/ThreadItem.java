/*
 * Holds one forum thread and is Serializable, so it can travel as an intent extra, as
 * JyqThreadInfoActivity reads it under "thread". Only id, fid, title and username have getters.
 */
package com.welnenix.yangsheng.jiuyou.util;

import java.io.Serializable;

/**
 * 九友圈的一个帖子：帖子id、所在版块id、标题、发帖人、发帖时间、点击数和回复数
 */
public class ThreadItem implements Serializable {
	private int id;
	/**
	 * The forum id, sent with the thread id in the thread page URL.
	 */
	private int fid;
	private String title;
	private String username;
	private String nickname;
	private String creatTime;
	private int hits;
	private int replies;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}
}
