// Stand-in for the old WeChat SDK's WXWebpageObject, written from the app's calls: a web page
// link shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
