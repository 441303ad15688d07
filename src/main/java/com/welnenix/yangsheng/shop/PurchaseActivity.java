/*
 * Lets the user choose a quantity for a product and either add it to the cart or buy it at once.
 * applyProductInfo fills in the name, unit price, stock and image, and caps the quantity control
 * at the stock; each change of quantity recomputes the total as unit price times quantity. Both
 * buttons send the same add-to-cart request and differ only in the cart type set just before it.
 * When the server answers 200, onSuccess reads that type and either opens settlement or shows a
 * dialog offering to keep shopping or go to the cart.
 */
package com.welnenix.yangsheng.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.AddToCartRequest;
import com.welnenix.yangsheng.shop.net.AddToCartResult;
import com.welnenix.yangsheng.util.Formatter;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.view.ValueController;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PurchaseActivity extends SettlementBaseActivity implements
        ValueController.OnValueChangeListener, View.OnClickListener {

    private ValueController mValueController;
    private TextView mTotalPrice;
    private TextView mPriceView;

    private Button mAddToCartBtn;

    private TextView mInvNumView;
    private Dialog mProDialog;

    /**
     * Set by directBuy or addToShoppingCart just before each request, and read by onSuccess when
     * the response arrives.
     */
    private ShoppingCartType mCartType = ShoppingCartType.CART_GENERAL;
    private Dialog mDialog;

    private View mOrderView;
    private TextView mProductName;
    private ImageView mProductIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.shop_activity_purchase);

        initViews();
        applyProductInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissDialog();
    }

    private void initViews() {
        mValueController = (ValueController) findViewById2(R.id.value_controller);
        mValueController.setOnValueChangeListener(this);

        mProductIcon = (ImageView) findViewById2(R.id.product_icon);

        mTotalPrice = (TextView) findViewById2(R.id.total_price);
        mPriceView = (TextView) findViewById2(R.id.product_price);
        mInvNumView = (TextView) findViewById2(R.id.inv_num);

        mAddToCartBtn = (Button) findViewById2(R.id.add_to_cart);

        mOrderView = findViewById2(R.id.order_product);
        mOrderView.setOnClickListener(this);
        mAddToCartBtn.setOnClickListener(this);

        mProductName = (TextView) findViewById2(R.id.product_name);

    }

    private void applyProductInfo() {
        Product product = getProduct();
        // The stock is the upper limit of the quantity control, and the quantity starts at 1, so
        // the first total equals the unit price.
        mValueController.setMaxValue(product.getInventory());
        mValueController.setCurrValue(1);

        setTotalPrice(product.getUnitPrice());

        mProductName.setText(product.getName());

        mPriceView.setText(Formatter.getStyledText(getResources(),
                R.string.unit_price, Formatter.halfUp(product.getUnitPrice())));
        mInvNumView.setText(Formatter.getStyledText(getResources(),
                R.string.inv_num, product.getInventory()));

        ImageLoader.getInstance().displayImage(product.getImageUrl(),
                mProductIcon, getDisplayOptions());
    }

    @Override
    public void onValueChanged(View view, int value, int oldValue) {
        Product product = getProduct();
        // For example, a unit price of 12.5 and a quantity of 3 give a total of 37.5 before
        // Formatter.halfUp formats it.
        setTotalPrice(product.getUnitPrice() * value);
    }

    private void setTotalPrice(float price) {
        CharSequence text = Formatter.getStyledText(getResources(),
                R.string.total_price, Formatter.halfUp(price));
        mTotalPrice.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_product) {
            directBuy();
        } else if (id == R.id.add_to_cart) {
            addToShoppingCart();
        }
    }

    private void gotoSettlementCenter() {
        Intent intent = new Intent();
        intent.setClass(this, ShoppingCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent();
        // Clear-top and single-top bring an existing main screen forward instead of stacking a new
        // one.
        intent.setClass(this, com.syrodex.acupoint.NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.cart_success);
        builder.setPositiveButton(R.string.shopping_continue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        dismissDialog();
                        gotoMainActivity();
                    }
                });
        builder.setNegativeButton(R.string.settlement_center,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        dismissDialog();
                        gotoSettlementCenter();
                    }
                });

        mDialog = builder.create();
        // Because the dialog cannot be cancelled by back or by an outside touch, only its two
        // buttons close it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 直接购买，首先要添加到购物车，然后打开结算中心
     */
    private void directBuy() {
        mCartType = ShoppingCartType.CART_DIRECT;
        // CART_DIRECT makes onSuccess call doSettlement once the cart accepts the item.
        doAddToShoppingCart();
    }

    private void addToShoppingCart() {
        mCartType = ShoppingCartType.CART_GENERAL;
        doAddToShoppingCart();
    }

    private void doAddToShoppingCart() {
        // This progress dialog has no cancel listener, so the request cannot be cancelled from it.
        mProDialog = UiUtils.showProgressDialog(this, R.string.processing);

        RequestQueue requestQueue = ShopModule.getInstance().getRequestQueue();

        AddToCartRequest request = (new AddToCartRequest(
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtils.dismissDialog(mProDialog);
                    }
                }, new Response.Listener<AddToCartResult>() {
            @Override
            public void onResponse(AddToCartResult result) {
                UiUtils.dismissDialog(mProDialog);
                int status = result.getStatusCode();
                // 200 goes to onSuccess and 401 shows the stock reported in the result; any other
                // status only closes the progress dialog.
                switch (status) {
                    case 200:
                        onSuccess();
                        break;
                    case 401:
                        int inv = result.getInventory();
                        Toast.makeText(PurchaseActivity.this, "库存不够,该商品库存只有" + inv + "件", Toast.LENGTH_LONG).show();
                        break;

                }
            }
        }));
        request.setShoppingCartType(mCartType);
        // The quantity is read from the control at send time and is already capped at the stock.
        request.setNumber(mValueController.getCurrValue());
        request.setProuductId(getProduct().getId());
        requestQueue.add(request);
    }

    /**
     * CART_DIRECT settles at once; CART_GENERAL shows the continue-or-settle dialog.
     */
    protected void onSuccess() {
        switch (mCartType) {
            case CART_DIRECT:
                doSettlement();
                break;
            case CART_GENERAL:
                showSuccessDialog();
                break;
            default:
                break;
        }
    }

}
