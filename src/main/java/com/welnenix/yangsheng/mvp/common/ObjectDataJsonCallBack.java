/*
 * Retrofit callback that parses a String response body as JSON and routes the outcome to an
 * IBaseView. It passes back the type tag given at construction, so one view can tell its requests
 * apart. A body with a content key goes to onSuccess whatever its error code. Otherwise error 0
 * yields onSuccess with the data field, and any other code yields onFail with msg. Malformed JSON,
 * a NullPointerException and network failures map to ResponseCode failure codes.
 */
package com.welnenix.yangsheng.mvp.common;

import com.welnenix.yangsheng.mvp.ResponseCode;
import com.welnenix.yangsheng.mvp.base.IBaseView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ObjectDataJsonCallBack<T> implements Callback<T> {

    private static final String SERVER_BAD = "服务器开小差啦~";
    private static final String NOT_BODY_BAD = "没有找到内容";
    private IBaseView mIView;
    //不同目的进行传递
    private Object type;

    public ObjectDataJsonCallBack(IBaseView IView, Object type) {
        mIView = IView;
        this.type = type;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The cast assumes the call was created with a String body type, as every presenter here
        // does.
        String body = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(body);
            int errorCode = jsonObject.getInt("error");
            String msg = jsonObject.optString("msg");
            // content takes priority: the error code is passed through unchecked, and the text
            // comes from message rather than msg.
            if (jsonObject.has("content")) {
                //在这里进行个性化处理
                String content = jsonObject.getString("content");
                String message = jsonObject.optString("message");
                mIView.onSuccess(errorCode, message, type, content);

            } else {
                if (errorCode == ResponseCode.HTTP_RESPONSE_SUCCESS) {
                    String content = jsonObject.getString("data");
                    mIView.onSuccess(errorCode, msg, type, content);
                } else {
                    mIView.onFail(errorCode, msg, type);
                }
            }

        } catch (JSONException e) {
            mIView.onFail(ResponseCode.HTTP_SERVER_IN_BAD, SERVER_BAD, type);
            e.printStackTrace();
        } catch (NullPointerException e) {
            mIView.onFail(ResponseCode.HTTP_BODY_IS_NULL, NOT_BODY_BAD, type);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        //取消了请求时不回调
        if (!call.isCanceled()) {
            mIView.onFail(ResponseCode.HTTP_FAILED, t.getMessage(), type);
        }
    }
}
