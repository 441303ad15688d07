/*
 * Sends thread actions to the forum as query strings built on the thread module URL and passed to
 * getRemoteRequest.
 */
package com.welnenix.yangsheng.jiuyou.service;

import com.welnenix.yangsheng.service.WebService;

import java.net.UnknownHostException;

/**
 * 九友圈（论坛，WebService.JIUYOU_URL）的接口
 */
public class WebJyqService extends WebService {
	private static String threadUrl(String action) {
		return JIUYOU_URL + "/index.php?m=mobile&c=thread&a=" + action;
	}

	/**
	 * 取消收藏帖子
	 *
	 * @return 服务器的应答，"0"为成功
	 */
	public static String cancelCollectThread(String username, String tid) throws UnknownHostException {
		return getRemoteRequest(threadUrl("cancelCollect") + "&username=" + username + "&tid=" + tid);
	}

	/**
	 * 删除自己的帖子
	 */
	public static boolean delThread(int tid, int fid, String username) throws UnknownHostException {
		String result = getRemoteRequest(threadUrl("delete") + "&tid=" + tid + "&fid=" + fid
				+ "&username=" + username);
		// Success means parseErrorCode finds 0 in the response.
		return parseErrorCode(result) == 0;
	}
}
