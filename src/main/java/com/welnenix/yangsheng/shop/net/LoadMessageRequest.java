/*
 * Posts a back_sn value and parses the reply into a LoadMessageResult that holds the status code
 * and, on success, the message list. setBackSn should be called first, because getParams reads the
 * field.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoadMessageRequest extends JSONRequest<LoadMessageResult> {
    private final static String LIST_MSG_URI = "mobile/index.php?m=custom&c=service&a=getMessages";
    private String backSn;

    public LoadMessageRequest(Response.ErrorListener errorListener, Response.Listener<LoadMessageResult> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + LIST_MSG_URI, errorListener, listener);
    }

    public void setBackSn(String backSn) {
        this.backSn = backSn;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("back_sn", backSn);
        return params;
    }

    @Override
    public LoadMessageResult parseJSON(String json) throws Exception {
        JSONObject obj = new JSONObject(json);

        LoadMessageResult result = new LoadMessageResult();

        result.setStatusCode(obj.optInt("status", 0));

        // Messages are read only when isResultOk accepts the status. On an accepted status, a
        // missing msg_list throws and becomes an error response.
        if (result.isResultOk()) {
            result.setMessages(Message.createListFrom(obj.getJSONArray("msg_list")));
        }

        return result;
    }
}
