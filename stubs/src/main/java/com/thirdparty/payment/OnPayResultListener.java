// Stand-in for the app's unpublished payment module: the listener that hears how a payment
// ended. type is PayUtils.TYPE_WX or PayUtils.TYPE_ALI.
package com.thirdparty.payment;

public interface OnPayResultListener {

    void paySuccess(int type);

    void payFailure(int type);
}
