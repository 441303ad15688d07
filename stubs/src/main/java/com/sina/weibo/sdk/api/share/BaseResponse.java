// Stand-in for the Weibo SDK's BaseResponse, written from the app's calls: the result code of a
// share (0 done, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
