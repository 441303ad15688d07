// Stand-in for the old WeChat SDK's WXMediaMessage, written from the app's calls: the title,
// description and media object of a message shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
