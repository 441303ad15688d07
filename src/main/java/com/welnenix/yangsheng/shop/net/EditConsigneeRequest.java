/*
 * Posts an edited consignee to the shop server's save-consignee endpoint and passes the raw reply
 * text to the listener unparsed. The consignee id goes into the query string when the request is
 * built. The name, phone and address fields come from the object given to setConsignee, which must
 * be called before the request is sent.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;

import java.util.HashMap;
import java.util.Map;

public class EditConsigneeRequest extends JSONRequest<String> {
    private final static String URL = "mobile/index.php?&m=custom&c=user&a=saveConsignee";
    private ConsigneeInfo consignee;

    public EditConsigneeRequest(Response.ErrorListener errorListener, Response.Listener<String> listener, String consigneeId) {
        super(Method.POST, ShopModule.getBaseUrl() + URL + "&consignee_id=" + consigneeId, errorListener, listener);
    }

    public void setConsignee(ConsigneeInfo consignee) {
        this.consignee = consignee;
    }

    public ConsigneeInfo getConsignee() {
        return consignee;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Region fields are sent as numeric ids, so the address and its province, city and
        // district must all be non-null, or building the body throws a NullPointerException.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", consignee.getId());
        params.put("consignee", consignee.getName());
        params.put("mobile", consignee.getContactInfo());
        Address addr = consignee.getAddress();
        params.put("province", String.valueOf(addr.getProvince().getId()));
        params.put("city", String.valueOf(addr.getCity().getId()));
        params.put("district", String.valueOf(addr.getDistrict().getId()));
        params.put("address", String.valueOf(addr.getDetailAddr()));

        return params;
    }

    @Override
    public String parseJSON(String json) {
        return json;
    }

}
