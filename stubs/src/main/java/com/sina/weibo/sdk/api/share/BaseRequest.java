// Stand-in for the Weibo SDK's BaseRequest, written from the app's calls.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
