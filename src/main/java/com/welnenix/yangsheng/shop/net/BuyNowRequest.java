/*
 * Starts an immediate purchase of one product: the goods id, quantity, parent and selected spec
 * ids are packed into one JSON string sent as the "goods" form field, and
 * SettlementResult.parseJSON reads the reply. The setters must be called before queueing, since
 * setJson reads them only when Volley asks for the params.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.util.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowRequest extends  JSONRequest<SettlementResult>{
	private static final String url = "mobile/index.php?&m=custom&c=flow&a=buyNow";
	private String goodsid;
	private List<String> ids;
	private int goodsNum;
	private int parent = 0;
	public BuyNowRequest(Response.ErrorListener listener,
			Response.Listener<SettlementResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + url, listener, responseListener);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String,String> resultCollectedParams = new HashMap<String,String>();
		resultCollectedParams.put("goods", setJson());
		return resultCollectedParams;
	}
	
	/**
	 * Returns the JSON text for the "goods" field and changes no state; a JSONException is printed
	 * and the partly built object is still returned.
	 */
	private String setJson(){
		JSONObject json = new JSONObject();
		try{
			json.put("goods_id", getGoodsid());
			json.put("number", getGoodsNum());
			json.put("parent", getParent());
			JSONArray js = new JSONArray();
			// quick is 0 when at least one spec id is given and 1 otherwise; for example ids
			// ["12","15"] give spec ["12","15"] with quick 0, while a null or empty list gives
			// spec [] with quick 1.
			int quick = 0;
			if(getIds() != null && getIds().size() > 0){
				for (int i = 0; i < getIds().size(); i++) {
					js.put(getIds().get(i));
				}
			}else{
				quick = 1;
			}
			json.put("spec", js);
			json.put("quick", quick);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.logi("TAG","setJson:"+json.toString());
		return json.toString();
	}
	
	
	 
	@Override
	public SettlementResult parseJSON(String json) throws Exception {
		return SettlementResult.parseJSON(json);
	}

	
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int number) {
		this.goodsNum = number;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}
}
