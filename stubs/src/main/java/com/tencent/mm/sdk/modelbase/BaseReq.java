// Stand-in for the old WeChat SDK's BaseReq, written from the app's calls: a request sent to
// WeChat, tagged with a transaction string.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
