/*
 * Maps order, shipping, payment and apply-item status enums to display strings from the app's
 * string resources. Each of the four overloads returns an empty string for a null status or for
 * any constant without a case. Otherwise it looks the text up through the Resources of the given
 * context. The context is only used when the status is non-null.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.content.res.Resources;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.ApplyItem;
import com.welnenix.yangsheng.shop.model.Order;

public class StatusTranslator {
    public static String translate(Context context, Order.OrderStatus status) {
        // Every overload returns the empty string rather than null for a null status or a constant
        // not listed in its switch.
        String ret = "";

        // Checked before the switch, because switching on a null enum reference throws
        // NullPointerException.
        if (status == null) {
            return ret;
        }

        Resources rs = context.getResources();

        switch (status) {
            case UNCONFIRMED:
                ret = rs.getString(R.string.os_unconfirmed);
                break;
            case CONFIRMED:
                ret = rs.getString(R.string.os_confirmed);
                break;
            case CANCELLED:
                ret = rs.getString(R.string.os_cancelled);
                break;
            case INVALID:
                ret = rs.getString(R.string.os_invalid);
                break;
            case RETURNED:
                ret = rs.getString(R.string.os_returned);
                break;
            case SPLITED:
                ret = rs.getString(R.string.os_splited);
                break;
            // SPLITING_PART is shown with the os_splited_part string.
            case SPLITING_PART:
                ret = rs.getString(R.string.os_splited_part);
                break;
            case COMPLETED:
                ret = rs.getString(R.string.os_completed);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Shipping statuses use the ss_ resource strings; for example, SHIPPED_PART gives the
     * ss_shipped_part text.
     */
    public static String translate(Context context, Order.ShippingStatus status) {
        String ret = "";

        if (status == null) {
            return ret;
        }

        Resources rs = context.getResources();

        switch (status) {
            case UNSHIPPED:
                ret = rs.getString(R.string.ss_unshipped);
                break;
            case PREPARING:
                ret = rs.getString(R.string.ss_preparing);
                break;
            case SHIPPED:
                ret = rs.getString(R.string.ss_shipped);
                break;
            case RECEIVED:
                ret = rs.getString(R.string.ss_received);
                break;
            case SHIPPED_PART:
                ret = rs.getString(R.string.ss_shipped_part);
                break;
            // With no break, this case falls into default, which only breaks, so ret keeps the
            // ss_shipping text.
            case SHIPPED_ING:
                ret = rs.getString(R.string.ss_shipping);
            default:
                break;
        }

        return ret;
    }

    /**
     * Payment statuses map to the ps_ strings: UNPAYED gives ps_unpaid, PAYING gives ps_paying and
     * PAYED gives ps_paid.
     */
    public static String translate(Context context, Order.PayStatus status) {
        String ret = "";

        if (status == null) {
            return ret;
        }

        Resources rs = context.getResources();

        switch (status) {
            case UNPAYED:
                ret = rs.getString(R.string.ps_unpaid);
                break;
            case PAYING:
                ret = rs.getString(R.string.ps_paying);
                break;
            case PAYED:
                ret = rs.getString(R.string.ps_paid);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * Apply-item statuses use the as_ strings, except RECEIVED.
     */
    public static String translate(Context context, ApplyItem.ApplyStatus status) {
        String ret = "";

        if (status == null) {
            return ret;
        }

        Resources rs = context.getResources();

        switch (status) {
            case UNCHECKED:
                ret = rs.getString(R.string.as_unchecked);
                break;
            case CHECKED:
                ret = rs.getString(R.string.as_checked);
                break;
            // Reuses the shipping string ss_received, so a received apply item and a received
            // shipment show the same text.
            case RECEIVED:
                ret = rs.getString(R.string.ss_received);
                break;
            default:
                break;
        }

        return ret;
    }

}
