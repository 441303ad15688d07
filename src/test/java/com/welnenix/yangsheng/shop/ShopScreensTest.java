package com.welnenix.yangsheng.shop;

import static com.welnenix.yangsheng.activity.AccountScreensTest.caption;
import static com.welnenix.yangsheng.activity.AccountScreensTest.start;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ListView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.MainShoppingMallPage;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.adapter.OrderAdapter;
import com.welnenix.yangsheng.shop.adapter.WaitPaymentAdapter;
import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.SettlementResult;
import com.welnenix.yangsheng.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The shop's screens, started with the extras their starters pass. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    static Product product() {
        Product product = new Product("5");
        product.setLinkUrl("http://shop.vendor-main.example/goods.php?id=5");
        return product;
    }

    static SettlementResult settlement() throws Exception {
        return SettlementResult.parseJSON("{status:200,"
                + "consignee:{id:'7',consignee:'张三',mobile:'13800000000',province:1,province_name:'广东',"
                + "city:2,city_name:'深圳',district:3,district_name:'南山',address:'科技路1号'},"
                + "totals:{goods_amount:'100.00',shipping_fee:'10.00',total_amount:'110.00'},user_integral:0,"
                + "cart:{items:[{quantity:2,goods:{id:'5',name:'艾条',sale_price:50}}]},payment:[{id:1,name:'微信支付'}]}");
    }

    @Test
    public void productDetailsOpenTheProductPageWithChannelAndUser() {
        ProductDetailsActivity details = start(ProductDetailsActivity.class,
                new Intent().putExtra("product", product()).putExtra("startMode", 1001));
        assertEquals(details.getString(R.string.goods_details), caption(details));
        assertEquals("http://shop.vendor-main.example/goods.php?id=5&channel=" + MyApp.sAppChannel + "&uid=",
                shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void orderConfirmationShowsConsigneeTotalsAndGoods() throws Exception {
        OrderVerifyActivity verify = start(OrderVerifyActivity.class,
                new Intent().putExtra("settlementResult", settlement()));
        assertEquals(verify.getString(R.string.order_confirm), caption(verify));
        assertEquals("收货人：张三 13800000000", text(verify, R.id.text_consignee_order_verify));
        assertEquals("广东 深圳 南山 科技路1号", text(verify, R.id.text_address_order_verify));
        assertEquals("100.00", text(verify, R.id.text_total_goods_price_order_verify));
        assertEquals(1, ((ListView) verify.findViewById(R.id.lv_goods_list_order_verify)).getAdapter().getCount());
    }

    @Test
    public void shoppingCartSettlesTheGeneralCart() {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent());
        assertEquals(cart.getString(R.string.settlement_center), caption(cart));
        assertFalse(cart.findViewById(R.id.btn_settle).isEnabled());
    }

    @Test
    public void orderDetailShowsItsTitle() {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", "12"));
        assertEquals(detail.getString(R.string.p2_order_detail), caption(detail));
    }

    @Test
    public void paidOrderSaysSoWhenWeChatPayComesBack() {
        start(OrderInfoActivity.class, new Intent(WXPayEntryActivity.ACTION_UPDATE_ORDRE)
                .putExtra(WXPayEntryActivity.KEY_PAID_STATUS, true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ps_paid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressChoiceWithoutAddressesReportsNone() {
        AddressManagerActivity addresses = start(AddressManagerActivity.class,
                new Intent().putExtra("ChooseAddr", "ChooseAddr"));
        assertEquals(addresses.getString(R.string.p2_consignee_address), caption(addresses));
        addresses.onBackPressed();
        assertEquals(-100, shadowOf(addresses).getResultCode());
    }

    @Test
    public void regionChooserShowsItsTitle() {
        AddressChooserActivity chooser = start(AddressChooserActivity.class, new Intent());
        assertEquals(chooser.getString(R.string.choose_district), caption(chooser));
    }

    @Test
    public void commentsShowTheirTitle() {
        CommentListActivity comments = start(CommentListActivity.class, new Intent().putExtra("product", product()));
        assertEquals(comments.getString(R.string.p2_goods_comments), caption(comments));
    }

    @Test
    public void customerServiceShowsTheServiceCentre() {
        CustomerServiceActivity service = start(CustomerServiceActivity.class, new Intent());
        assertEquals(service.getString(R.string.service_center_tips_text), caption(service));
    }

    @Test
    public void allGoodsShowTheMallTitle() {
        AllGoodsActivity goods = start(AllGoodsActivity.class, new Intent());
        assertEquals(goods.getString(R.string.shangcheng), caption(goods));
    }
    @Test
    public void purchaseShowsThePriceAndStockOfTheProduct() throws Exception {
        Product product = Product.createFromJSON(new JSONObject("{id:'5',name:'艾条',unit_price:12.5,inventory:8}"));
        PurchaseActivity purchase = start(PurchaseActivity.class, new Intent().putExtra("product", product));
        assertEquals("艾条", text(purchase, R.id.product_name));
        assertEquals("合计：￥12.50", text(purchase, R.id.total_price));
        assertEquals("库存：8", text(purchase, R.id.inv_num));
    }

    @Test
    public void orderListShowsItsTitle() {
        OrderListActivity orders = start(OrderListActivity.class, new Intent());
        assertEquals(orders.getString(R.string.p2_my_orders), caption(orders));
    }

    @Test
    public void salesApplyAsksForOrderAndReasonBeforeSending() {
        SalesApplyActivity apply = start(SalesApplyActivity.class, new Intent().putExtra("orderNo", "2024001"));
        assertEquals("2024001", text(apply, R.id.edit_apply_order_no));
        apply.findViewById(R.id.btn_apply_submit).performClick();
        assertEquals(apply.getString(R.string.p2_apply_incomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldMallPageSendsOrdersToLoginFirst() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MainShoppingMallPage mall = new MainShoppingMallPage(host);
        host.setContentView(mall);
        mall.onResume();
        mall.findViewById(R.id.order_list).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    static Order order(String json) throws Exception {
        return Order.createFrom(new JSONObject("{order_sn:'2024001',goods:[{quantity:2,goods:{name:'艾条',sale_price:50}}]," + json + "}"));
    }

    static View row(ArrayListAdapter<Order> adapter, Order order) {
        adapter.setList(new ArrayList<>(Arrays.asList(order)));
        return adapter.getView(0, null, null);
    }

    static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderRowsOfferPaymentForUnpaidOrdersAndReceiptForShippedOnes() throws Exception {
        OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication());
        int[] shown = {-1};
        adapter.setListener((OrderAdapter.OrderActionListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {OrderAdapter.OrderActionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("doShow")) shown[0] = (Integer) args[0];
                    return null;
                }));
        View unpaid = row(adapter, order("order_status:0,shipping_status:0,pay_status:0,money_paid:'0.00'"));
        assertEquals("等待付款", shown(unpaid, R.id.order_status_new));
        assertEquals("取消订单", shown(unpaid, R.id.del_order));
        unpaid.findViewById(R.id.trade_flow).performClick();
        assertEquals(0, shown[0]);
        View shipped = row(adapter, order("order_status:1,shipping_status:1,pay_status:2,money_paid:'100.00'"));
        assertEquals("等待收货", shown(shipped, R.id.order_status_new));
        assertEquals("确认收货", shown(shipped, R.id.trade_flow));
        assertEquals("实付款：￥100.00", shown(shipped, R.id.order_acture_price));
        assertEquals(View.GONE, shipped.findViewById(R.id.del_order).getVisibility());
    }

    @Test
    public void cashOnDeliveryOrdersWaitForShippingAndShowTheirTotal() throws Exception {
        View row = row(new WaitPaymentAdapter(RuntimeEnvironment.getApplication()),
                order("order_status:1,shipping_status:0,pay_status:0,pay_code:'cod',total_fee:100.5"));
        assertEquals("等待发货", shown(row, R.id.order_status_new));
        assertEquals("提醒发货", shown(row, R.id.trade_flow));
        assertEquals("实付款：￥100.50", shown(row, R.id.order_acture_price));
    }
}
