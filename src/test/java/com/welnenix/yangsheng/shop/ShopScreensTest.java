/*
 * Starts the shop's activities with the extras their callers pass. The screens then work against
 * the server records that ServerData edits, and the tests check captions, loaded pages, toasts,
 * results and list rows. The helpers from AccountScreensTest do most of the driving: start builds
 * an activity, until waits for a condition, caption and text read what is displayed.
 * MyApp.sUserInfo is static, so keepUser and restoreUser save and put back the name and password
 * that loginAs overwrites. The helpers next, order, row and shown follow a screen change or test
 * an order adapter's rows without any screen.
 */
package com.welnenix.yangsheng.shop;

import static com.welnenix.yangsheng.activity.AccountScreensTest.caption;
import static com.welnenix.yangsheng.activity.AccountScreensTest.start;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static com.syrodex.acupoint.AcupointScreensTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.MainShoppingMallPage;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.adapter.OrderAdapter;
import com.welnenix.yangsheng.shop.adapter.WaitPaymentAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.shop.model.CommentItem;
import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import standin.server.ServerData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The shop's screens, started with the extras their starters pass. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * Copies of the static login, taken before each test, so one test's loginAs does not carry
     * over into the next.
     */
    private String savedName, savedPasswd;

    @Before
    public void keepUser() {
        savedName = MyApp.sUserInfo.mUsername;
        savedPasswd = MyApp.sUserInfo.mPasswd;
    }

    @After
    public void restoreUser() {
        MyApp.sUserInfo.mUsername = savedName;
        MyApp.sUserInfo.mPasswd = savedPasswd;
    }

    /** A user of the stand-in server's data; the shop requests send the name and password as their cookie. */
    static void loginAs(String account) {
        // Only the account varies between tests; every account here shares one password.
        MyApp.sUserInfo.mUsername = account;
        MyApp.sUserInfo.mPasswd = "123456";
    }

    /** The intent of the screen the activity starts next, once it has. */
    static Intent next(Activity activity, Class<?> cls) throws Exception {
        // Screens often start the next one only after a server reply, hence the wait. peek leaves
        // the intent in place; get then consumes it, so a later call sees the start after it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares class names, so a wrong screen fails here rather than at a later, less clear
        // step.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }


    /**
     * Product 5 with a link that already has a query string. The details test expects channel and
     * uid to be appended to it with &.
     */
    static Product product() {
        Product product = new Product("5");
        product.setLinkUrl("http://shop.vendor-main.example/goods.php?id=5");
        return product;
    }

    @Test
    public void productDetailsOpenTheProductPageWithChannelAndUser() {
        ProductDetailsActivity details = start(ProductDetailsActivity.class,
                new Intent().putExtra("product", product()).putExtra("startMode", ProductDetailsActivity.START_MODE_STARTUP));
        assertEquals(details.getString(R.string.goods_details), caption(details));
        // With no test login set, the uid parameter comes out empty.
        assertEquals("http://shop.vendor-main.example/goods.php?id=5&channel=" + MyApp.sAppChannel + "&uid=",
                shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void paidOrderSaysSoWhenWeChatPayComesBack() {
        // The paid-status extra set to true on the pay entry's update action must make the order
        // screen toast ps_paid.
        start(OrderInfoActivity.class, new Intent(WXPayEntryActivity.ACTION_UPDATE_ORDRE)
                .putExtra(WXPayEntryActivity.KEY_PAID_STATUS, true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ps_paid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressChoiceWithoutAddressesReportsNone() {
        AddressManagerActivity addresses = start(AddressManagerActivity.class,
                new Intent().putExtra("ChooseAddr", "ChooseAddr"));
        assertEquals(addresses.getString(R.string.consignee_address), caption(addresses));
        // Backing out of choose mode with no address hands back result code -100.
        addresses.onBackPressed();
        assertEquals(-100, shadowOf(addresses).getResultCode());
    }

    @Test
    public void aNewConsigneeGetsItsAddressTypedInTheDialogAndIsListed() throws Exception {
        // The list must reach exactly one row after adding, so this account starts with no
        // consignee.
        loginAs("13800000003");
        AddressManagerActivity addresses = start(AddressManagerActivity.class, new Intent());
        ListView list = (ListView) addresses.findViewById(R.id.lv_consignee);
        ((EditText) addresses.findViewById(R.id.et_consignee_name)).setText("王五");
        ((EditText) addresses.findViewById(R.id.et_consignee_mobile)).setText("13800000003");
        // Name and mobile are typed into the screen first; the add button then opens the address
        // dialog.
        addresses.findViewById(R.id.btn_add_consignee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner district = dialog.findViewById(R.id.district);
        // The region spinners fill from the server; confirming before a district is selected would
        // leave the region incomplete.
        until(() -> district.getAdapter().getCount() > 0 && district.getSelectedItem() != null);
        EditText detail = dialog.findViewById(R.id.et_addr);
        assertTrue(detail.getWidth() > dialog.getWindow().getDecorView().getWidth() / 2);      // room to type
        detail.setText("科技园1号");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Once saved, the consignee list refreshes to show the new entry.
        until(() -> list.getAdapter().getCount() == 1);
        // The first text line joins name and mobile with two spaces.
        assertEquals("王五  13800000003", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void regionChooserHandsBackTheRegionsItShows() throws Exception {
        AddressChooserActivity chooser = start(AddressChooserActivity.class, new Intent());
        Spinner district = (Spinner) chooser.findViewById(R.id.district);
        // Waits for the district list to load, so every spinner has a selection before OK is
        // tapped.
        until(() -> district.getAdapter().getCount() > 0);
        chooser.findViewById(R.id.ok).performClick();
        // The chosen regions come back as a serializable Address under the "addr" extra, read from
        // the result the chooser set.
        Address chosen = (Address) shadowOf(chooser).getResultIntent().getSerializableExtra("addr");
        assertEquals(((AddressPart) ((Spinner) chooser.findViewById(R.id.province)).getSelectedItem()).getName(), chosen.getProvince().getName());
        assertEquals(((AddressPart) district.getSelectedItem()).getName(), chosen.getDistrict().getName());
    }

    @Test
    public void aProvinceWithoutCitiesLeavesTheRegionChooserOpen() throws Exception {
        // Rekeys the region record keyed 6 to 9. The finally block below reverses it, so later
        // tests see the regions unchanged.
        ServerData.set("shop.regions", "region_id", "6", "{region_id:9}");      // 广东 loses its cities
        try {
            AddressChooserActivity chooser = start(AddressChooserActivity.class, new Intent());
            // A hidden loading bar means the region loading has finished, even though no city list
            // appeared.
            until(() -> chooser.findViewById(R.id.order_detail_loading_bar).getVisibility() == View.GONE);
            chooser.findViewById(R.id.ok).performClick();
            // With no city chosen, OK only toasts consignee_info_less and the screen stays open.
            assertEquals(chooser.getString(R.string.consignee_info_less), ShadowToast.getTextOfLatestToast());
        } finally {
            ServerData.set("shop.regions", "region_id", "9", "{region_id:6}");
        }
    }

    @Test
    public void anotherProvinceInTheAddressDialogTakesItsOwnCityAndDistrict() throws Exception {
        loginAs("13800000001");
        AddressManagerActivity addresses = start(AddressManagerActivity.class, new Intent());
        ListView list = (ListView) addresses.findViewById(R.id.lv_consignee);
        ((EditText) addresses.findViewById(R.id.et_consignee_name)).setText("赵六");
        ((EditText) addresses.findViewById(R.id.et_consignee_mobile)).setText("13800000001");
        addresses.findViewById(R.id.btn_add_consignee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner district = dialog.findViewById(R.id.district);
        until(() -> district.getSelectedItem() != null);
        ((Spinner) dialog.findViewById(R.id.province)).setSelection(1);      // 北京
        // The district must follow the new province; 海淀区 is the one expected to be selected for
        // index 1.
        until(() -> "海淀区".equals(((AddressPart) district.getSelectedItem()).getName()));
        ((EditText) dialog.findViewById(R.id.et_addr)).setText("中关村1号");
        dialog.findViewById(R.id.btn_confirm).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        // The second text line joins province, city, district and detail with single spaces.
        assertEquals("北京 北京 海淀区 中关村1号", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void productCommentsListTheServedComments() throws Exception {
        CommentListActivity comments = start(CommentListActivity.class, new Intent().putExtra("product", new Product("1")));
        ListView list = first(comments.getWindow().getDecorView(), ListView.class);
        until(() -> list.getAdapter().getCount() == 3);      // the count above two comments, the newest first
        // The row at position 1 reads as a CommentItem whose text comes from the server's comment
        // records.
        assertEquals("包装很好，发货快。", ((CommentItem) list.getAdapter().getItem(1)).getCommentContent());
    }

    @Test
    public void customerServiceListsTheServedContactsAndATapOpensOne() throws Exception {
        CustomerServiceActivity service = start(CustomerServiceActivity.class, new Intent());
        ExpandableListView list = first(service.getWindow().getDecorView(), ExpandableListView.class);
        // Contacts load from the server; the click below needs at least one group.
        until(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        list.performItemClick(null, 1, 1);      // the first group's first contact
        // The tap starts an activity that views the contact's address as a URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(service).getNextStartedActivity().getDataString());
    }

    @Test
    public void allGoodsShowTheMallTitle() throws Exception {
        AllGoodsActivity goods = start(AllGoodsActivity.class, new Intent());
        assertEquals(goods.getString(R.string.shangcheng), caption(goods));
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) goods.findViewById(R.id.vp_all_goods);
        // The pager gets its adapter only once the categories have loaded.
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());      // the server's categories
    }
    @Test
    public void purchaseShowsThePriceAndStockOfTheProduct() throws Exception {
        // One product at 12.5 with 8 in stock: the total shows 12.50 with two decimals for one
        // item, and the stock shows 8.
        Product product = Product.createFromJSON(new JSONObject("{id:'5',name:'艾条',unit_price:12.5,inventory:8}"));
        PurchaseActivity purchase = start(PurchaseActivity.class, new Intent().putExtra("product", product));
        assertEquals("艾条", text(purchase, R.id.product_name));
        assertEquals("合计：￥12.50", text(purchase, R.id.total_price));
        assertEquals("库存：8", text(purchase, R.id.inv_num));
    }

    @Test
    public void salesApplyAsksForOrderAndReasonBeforeSending() {
        SalesApplyActivity apply = start(SalesApplyActivity.class, new Intent().putExtra("orderNo", "2024001"));
        assertEquals("2024001", text(apply, R.id.edit_apply_order_no));
        // The order number is already filled from the extra, but the reason is not, so submitting
        // only toasts apply_incomplete.
        apply.findViewById(R.id.btn_apply_submit).performClick();
        assertEquals(apply.getString(R.string.apply_incomplete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldMallPageSendsOrdersToLoginFirst() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // MainShoppingMallPage is a view built on a host activity, not an activity itself.
        // onResume is therefore called by hand after it is shown.
        MainShoppingMallPage mall = new MainShoppingMallPage(host);
        host.setContentView(mall);
        mall.onResume();
        // With the default user info, tapping the order list opens LoginActivity first.
        mall.findViewById(R.id.order_list).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mallPageListsTheServersAdverts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainShoppingMallPage mall = new MainShoppingMallPage(host);
        host.setContentView(mall);
        mall.onResume();
        ListView list = ((PullToRefreshListView) mall.findViewById(R.id.product_list)).getRefreshableView();
        // The pull-to-refresh list counts its header and footer views as adapter items, so these
        // are subtracted before comparing with the three adverts.
        until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
    }

    @Test
    public void productDetailPutsTheProductInTheCartThatListsIt() throws Exception {
        loginAs("13800000003");
        ProductDetailsActivity details = start(ProductDetailsActivity.class, new Intent().putExtra("product", new Product("2")));
        details.findViewById(R.id.add_to_cart).performClick();
        // The add-to-cart reply is shown in an alert dialog; waiting for it ensures the cart on
        // the server has the product.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent());
        // The settle button becomes enabled once the cart has loaded its items.
        until(() -> cart.findViewById(R.id.btn_settle).isEnabled());
        assertEquals(1, ((ListView) cart.findViewById(R.id.lv_shopping_cart)).getAdapter().getCount());
        // One line holding product 2, totalling 68.00 as the server prices it.
        assertEquals("￥68.00", text(cart, R.id.text_cart_total));
    }

    @Test
    public void backingOutOfLoginClosesTheCartOfAUserNotLoggedIn() throws Exception {
        // An empty account counts as not logged in, so the cart sends the user to LoginActivity.
        loginAs("");
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent());
        // Waits for the login screen to start, then returns RESULT_CANCELED to the cart as if the
        // user backed out.
        shadowOf(cart).receiveResult(next(cart, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(cart.isFinishing());      // else it settles again on resume and opens login once more
    }

    @Test
    public void buyingNowLeadsThroughCheckoutToAnUnpaidOrder() throws Exception {
        loginAs("13800000002");
        Product tea = Product.createFromJSON(new JSONObject("{id:'4',name:'红枣枸杞茶',unit_price:25,inventory:80}"));
        PurchaseActivity purchase = start(PurchaseActivity.class, new Intent().putExtra("product", tea));
        // The button starts OrderVerifyActivity. Its intent is used below to start that screen for
        // real, with the extras the purchase screen put in.
        purchase.findViewById(R.id.order_product).performClick();
        OrderVerifyActivity verify = start(OrderVerifyActivity.class, next(purchase, OrderVerifyActivity.class));
        // Account 13800000002's stored consignee is shown as the receiver.
        assertEquals("收货人：李明 13800000002", text(verify, R.id.text_consignee_order_verify));
        assertEquals("25.00", text(verify, R.id.text_total_goods_price_order_verify));
        verify.findViewById(R.id.layout_payment).performClick();
        ListView payments = ShadowDialog.getLatestDialog().findViewById(R.id.lv_show_payment);
        until(() -> payments.getChildCount() == 3);      // the payment list is laid out in its dialog
        // Picks the first payment method in the dialog before confirming the order.
        payments.performItemClick(payments.getChildAt(0), 0, 0);
        verify.findViewById(R.id.btn_order_affirm_order_verify).performClick();
        // The order screen is started from the intent the verify screen sent, carrying the new
        // order.
        OrderDetailActivity detail = start(OrderDetailActivity.class, next(verify, OrderDetailActivity.class));
        // The status appears only after the order is fetched; it must read unpaid.
        until(() -> text(detail, R.id.text_order_status).contains(detail.getString(R.string.ps_unpaid)));
        assertEquals("￥35.0", text(detail, R.id.text_order_total));      // 25.00 and 10.00 shipping
        ListView goods = (ListView) detail.findViewById(R.id.lv_order_goods);
        until(() -> goods.getChildCount() == 1);
        // Only one goods row exists; its buy-again button reopens that product's details.
        goods.getChildAt(0).findViewById(R.id.buy_again).performClick();
        // The details screen must receive the tea, product id 4, as its product extra.
        assertEquals("4", ((Product) next(detail, ProductDetailsActivity.class).getSerializableExtra("product")).getId());
    }

    @Test
    public void myOrdersListTheShippedOrderAndConfirmItsReceipt() throws Exception {
        loginAs("13800000001");
        // every stored order starts unpaid: this one is paid and shipped here
        ServerData.set("shop.orders", "order_id", "1", "{order_status:1,shipping_status:1,pay_status:2,money_paid:'68.00'}");
        OrderListActivity orders = start(OrderListActivity.class, new Intent());
        ListView list = (ListView) orders.findViewById(R.id.lv_orders);
        // Account 13800000001 holds exactly the one order changed above.
        until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("等待收货", shown(row, R.id.order_status_new));
        // On a shipped order the trade_flow button confirms receipt. The list's order must then
        // report itself completed.
        row.findViewById(R.id.trade_flow).performClick();
        until(() -> ((Order) list.getAdapter().getItem(0)).isCompleted());
    }

    /**
     * A fixed order number and one goods line of 2 × 50. The caller's fields are appended after a
     * comma, so json must not be empty.
     */
    static Order order(String json) throws Exception {
        return Order.createFrom(new JSONObject("{order_sn:'2024001',goods:[{quantity:2,goods:{name:'艾条',sale_price:50}}]," + json + "}"));
    }

    /**
     * Makes the given order the adapter's only item and builds its row with no convert view and no
     * parent.
     */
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
        // A one-element array lets the lambda record a value; -1 stays if doShow is never called.
        int[] shown = {-1};
        // A dynamic proxy implements the listener interface. It records the first argument of
        // doShow and ignores every other call.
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
        // The unpaid row's trade_flow tap calls doShow with the row's position, 0.
        assertEquals(0, shown[0]);
        View shipped = row(adapter, order("order_status:1,shipping_status:1,pay_status:2,money_paid:'100.00'"));
        assertEquals("等待收货", shown(shipped, R.id.order_status_new));
        assertEquals("确认收货", shown(shipped, R.id.trade_flow));
        // The paid amount shown is money_paid with two decimals.
        assertEquals("实付款：￥100.00", shown(shipped, R.id.order_acture_price));
        // A shipped order offers no cancel button.
        assertEquals(View.GONE, shipped.findViewById(R.id.del_order).getVisibility());
    }

    @Test
    public void cancelledOrderRowsSayTheTradeIsClosed() throws Exception {
        Order cancelled = order("order_status:2,shipping_status:0,pay_status:0,money_paid:'0.00'");
        // Both order adapters must show a cancelled order as a closed trade.
        assertEquals("交易关闭", shown(row(new OrderAdapter(RuntimeEnvironment.getApplication()), cancelled), R.id.order_status_new));
        assertEquals("交易关闭", shown(row(new WaitPaymentAdapter(RuntimeEnvironment.getApplication()), cancelled), R.id.order_status_new));
    }

    @Test
    public void cashOnDeliveryOrdersWaitForShippingAndShowTheirTotal() throws Exception {
        View row = row(new WaitPaymentAdapter(RuntimeEnvironment.getApplication()),
                order("order_status:1,shipping_status:0,pay_status:0,pay_code:'cod',total_fee:100.5"));
        assertEquals("等待发货", shown(row, R.id.order_status_new));
        assertEquals("提醒发货", shown(row, R.id.trade_flow));
        // The amount shown comes from total_fee, formatted as 100.50.
        assertEquals("实付款：￥100.50", shown(row, R.id.order_acture_price));
    }
}
