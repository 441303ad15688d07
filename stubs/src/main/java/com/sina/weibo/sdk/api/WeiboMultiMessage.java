// Stand-in for the Weibo SDK's WeiboMultiMessage, written from the app's calls: a post made of
// a text and a media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
