/*
 * Parses the settlement response into one object in a single pass. Missing parts get defaults: an
 * empty consignee and totals object, 0 for the integers, false for the flag, and an empty cart and
 * payment list. Every getter except getConsigneeInfo therefore returns non-null. The lists are
 * returned as the live fields, so a caller that edits them changes this result.
 */
package com.welnenix.yangsheng.shop.net;

import com.welnenix.yangsheng.shop.model.BaseTerms;
import com.welnenix.yangsheng.shop.model.CartItem;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算的应答：收货人、金额、可用积分、购物车里的商品和可选的支付方式
 */
public class SettlementResult extends BaseResult {
	private ConsigneeInfo consigneeInfo;
	private Totals totals;
	private int userIntegral;
	private int integralScale;
	private boolean allowUseIntegral;
	private ShoppingCart shoppingCart;
	private ArrayList<BaseTerms> paymentTypes = new ArrayList<BaseTerms>();
	private String cartIDs;

	public static SettlementResult parseJSON(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		SettlementResult result = new SettlementResult();
		result.readStatus(obj);
		JSONObject consignee = obj.optJSONObject("consignee");
		// A missing "consignee" is replaced by an empty object, so ConsigneeInfo.createFrom always
		// receives a non-null argument.
		result.consigneeInfo = ConsigneeInfo.createFrom(consignee == null ? new JSONObject() : consignee);
		JSONObject totals = obj.optJSONObject("totals");
		result.totals = Totals.createFrom(totals == null ? new JSONObject() : totals);
		result.userIntegral = obj.optInt("user_integral", 0);
		result.integralScale = obj.optInt("integral_scale", 0);
		// Only an exact 1 enables points; 0, any other number or a missing key gives false.
		result.allowUseIntegral = obj.optInt("allow_use_integral", 0) == 1;
		// The cart object is always created, so a missing "cart" or "items" key leaves an empty
		// item list rather than null.
		result.shoppingCart = new ShoppingCart();
		JSONObject cart = obj.optJSONObject("cart");
		JSONArray items = cart == null ? null : cart.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			// getJSONObject throws if an element isn't an object, and that aborts the whole parse
			// through parseJSON's throws clause.
			result.shoppingCart.items.add(CartItem.createFrom(items.getJSONObject(i)));
		}
		JSONArray payments = obj.optJSONArray("payment");
		for (int i = 0; payments != null && i < payments.length(); i++) {
			result.paymentTypes.add(BaseTerms.createFrom(payments.getJSONObject(i)));
		}
		result.cartIDs = obj.optString("cart_ids", "");
		return result;
	}

	public ConsigneeInfo getConsigneeInfo() {
		return consigneeInfo;
	}

	public Totals getTotals() {
		return totals;
	}

	public int getUserIntegral() {
		return userIntegral;
	}

	/**
	 * 100积分抵多少元
	 */
	public int getIntegralScale() {
		return integralScale;
	}

	public boolean isAllowUseIntegral() {
		return allowUseIntegral;
	}

	public ShoppingCart getShoppingCart() {
		return shoppingCart;
	}

	public List<BaseTerms> getPaymentTypes() {
		return paymentTypes;
	}

	public String getCartIDs() {
		return cartIDs;
	}

	/**
	 * 金额，都是服务器给的文字，如"100.00"
	 */
	public static class Totals implements Serializable {
		private String goods_amount;
		private String shipping_fee;
		private String total_amount;

		static Totals createFrom(JSONObject obj) {
			Totals totals = new Totals();
			// Each amount defaults to "0.00" when its key is missing. The values stay as the
			// server's text and are not parsed as numbers here.
			totals.goods_amount = obj.optString("goods_amount", "0.00");
			totals.shipping_fee = obj.optString("shipping_fee", "0.00");
			totals.total_amount = obj.optString("total_amount", "0.00");
			return totals;
		}

		public String getGoods_amount() {
			return goods_amount;
		}

		public String getShipping_fee() {
			return shipping_fee;
		}

		public String getTotal_amount() {
			return total_amount;
		}
	}

	public static class ShoppingCart implements Serializable {
		private ArrayList<CartItem> items = new ArrayList<CartItem>();

		public List<CartItem> getItems() {
			return items;
		}
	}
}
