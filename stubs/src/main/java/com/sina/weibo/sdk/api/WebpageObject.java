// Stand-in for the Weibo SDK's WebpageObject, written from the app's calls: a web page card in a
// post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
