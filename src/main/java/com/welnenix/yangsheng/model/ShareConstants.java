/*
 * Constants for social sharing and sign-in: an app key, a redirect URL and app IDs and a secret
 * for three services, plus SCOPE, a comma-joined list of requested permission names.
 */
package com.welnenix.yangsheng.model;

public interface ShareConstants {
	
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "http://www.sina.com";
	public static final String SCOPE = 
			"email," +
			"direct_messages_read," +
			"direct_messages_write," +
			"friendships_groups_read," +
			"friendships_groups_write," +
			"statuses_to_me_read," +
			"follow_app_official_microblog," +
			"invitation_write";
	public static final String WXID_KEY = "YOUR_WECHAT_APP_ID";
	public static final String QQ_SHERA_KEY = "YOUR_QQ_APP_ID";

	public static final String WXAPP_SECRET_KEY="YOUR_WECHAT_APP_SECRET";
}
