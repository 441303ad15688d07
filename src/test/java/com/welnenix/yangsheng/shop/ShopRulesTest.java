package com.welnenix.yangsheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.model.PageModel;
import com.welnenix.yangsheng.shop.net.ChangeGoodsNumResult;
import com.welnenix.yangsheng.shop.net.ChangeGoodsNumberRequest;
import com.welnenix.yangsheng.shop.net.LoadMessageRequest;
import com.welnenix.yangsheng.shop.net.MainShopGoodListRequest;
import com.welnenix.yangsheng.shop.net.SettlementResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the settlement, the orders, the shop requests and the paged product list rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Test
    public void settlementReadsConsigneeTotalsCartAndPayments() throws Exception {
        SettlementResult r = SettlementResult.parseJSON("{status:200,"
                + "consignee:{id:'7',consignee:'张三',mobile:'13800000000',province:1,province_name:'广东',"
                + "city:2,city_name:'深圳',district:3,district_name:'南山',address:'科技路1号'},"
                + "totals:{goods_amount:'100.00',shipping_fee:'10.00',total_amount:'110.00'},"
                + "user_integral:350,integral_scale:10,allow_use_integral:1,"
                + "cart:{items:[{quantity:2,attrs:'红色',goods:{id:'5',name:'艾条',sale_price:50}}]},"
                + "payment:[{id:1,name:'微信支付'},{id:5,name:'货到付款'}],cart_ids:'11,12'}");
        assertTrue(r.isResultOk());
        assertEquals("7", r.getConsigneeInfo().getId());
        assertEquals("南山", r.getConsigneeInfo().getAddress().getDistrict().getName());
        assertEquals("110.00", r.getTotals().getTotal_amount());
        assertTrue(r.isAllowUseIntegral());
        assertEquals(2, r.getShoppingCart().getItems().get(0).getQuantity());
        assertEquals(50f, r.getShoppingCart().getItems().get(0).getProduct().getSalePrice(), 0f);
        assertEquals(5, r.getPaymentTypes().get(1).getId());
        assertEquals("11,12", r.getCartIDs());
    }

    @Test
    public void settlementWithoutLoginIsNotOk() throws Exception {
        SettlementResult r = SettlementResult.parseJSON("{error:400,msg:'请先登录'}");
        assertFalse(r.isResultOk());
        assertEquals(400, r.getStatusCode());
        assertEquals("0", r.getConsigneeInfo().getId());
    }

    @Test
    public void orderStatusesFollowTheServerCodes() throws Exception {
        Order order = Order.createFrom(new JSONObject("{order_sn:'2024001',order_status:1,shipping_status:3,pay_status:2}"));
        assertEquals(Order.OrderStatus.CONFIRMED, order.getOrderStatus());
        assertEquals(Order.ShippingStatus.PREPARING, order.getShippingStatus());
        assertEquals(Order.PayStatus.PAYED, order.getPayStatus());
        assertEquals(2, Order.PayStatus.PAYED.toInt());
    }

    @Test
    public void pagesAdvanceUpToTheLast() {
        PageModel pages = new PageModel(25);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(2, pages.getNextPage());
        assertEquals(3, pages.getNextPage());
        assertTrue(pages.isLastPage());
        assertEquals(3, pages.getNextPage());
    }
    @Test
    public void shopRequestsReadStatusStockAndMessages() throws Exception {
        ChangeGoodsNumResult changed = new ChangeGoodsNumberRequest(null, null).parseJSON("{status:200,inv_num:3}");
        assertTrue(changed.isResultOk());
        assertFalse(new LoadMessageRequest(null, null).parseJSON("{status:400}").isResultOk());
        assertTrue(new LoadMessageRequest(null, null).parseJSON("{status:200,msg_list:[{message:'已退款'}]}").isResultOk());
        assertEquals(1, new MainShopGoodListRequest(null, null).parseJSON("{status:'200',data:[{ad_id:'2',goods_id:'5'}]}").size());
        assertEquals(null, new MainShopGoodListRequest(null, null).parseJSON("{status:'500'}"));
    }
}
