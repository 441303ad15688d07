// Stand-in for the Weibo SDK's TextObject, written from the app's calls: the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
