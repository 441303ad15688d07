/*
 * Feeds JSON strings straight to the parseJSON of three shop requests. The requests are built with
 * null arguments since nothing is sent. Status 200 reads as success and 400 does not. The mall
 * list returns its items on status '200' and null on '500'. A second test runs the three
 * after-sales apply statuses through StatusTranslator and checks their display texts.
 */
package com.welnenix.yangsheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnenix.yangsheng.shop.model.ApplyItem;
import com.welnenix.yangsheng.shop.net.ChangeGoodsNumResult;
import com.welnenix.yangsheng.shop.net.ChangeGoodsNumberRequest;
import com.welnenix.yangsheng.shop.net.LoadMessageRequest;
import com.welnenix.yangsheng.shop.net.MainShopGoodListRequest;
import com.welnenix.yangsheng.util.StatusTranslator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the cart, the after-sales messages and the mall list rest on: what the shop requests read as success. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Test
    public void shopRequestsReadStatusStockAndMessages() throws Exception {
        // A 200 status together with a stock count reads as a successful change.
        ChangeGoodsNumResult changed = new ChangeGoodsNumberRequest(null, null).parseJSON("{status:200,inv_num:3}");
        assertTrue(changed.isResultOk());
        // Any status other than 200 should fail. 400 is the case tried.
        assertFalse(new LoadMessageRequest(null, null).parseJSON("{status:400}").isResultOk());
        assertTrue(new LoadMessageRequest(null, null).parseJSON("{status:200,msg_list:[{message:'已退款'}]}").isResultOk());
        // Here the status comes as a string, unlike the numbers above. One item in data gives a
        // list of size 1.
        assertEquals(1, new MainShopGoodListRequest(null, null).parseJSON("{status:'200',data:[{ad_id:'2',goods_id:'5'}]}").size());
        // A failed status yields null, not an empty list.
        assertEquals(null, new MainShopGoodListRequest(null, null).parseJSON("{status:'500'}"));
    }

    @Test
    public void afterSalesApplyStatusesReadAsApplyTexts() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("未审核", StatusTranslator.translate(context, ApplyItem.ApplyStatus.UNCHECKED));
        assertEquals("已审核", StatusTranslator.translate(context, ApplyItem.ApplyStatus.CHECKED));
        assertEquals("已收货", StatusTranslator.translate(context, ApplyItem.ApplyStatus.RECEIVED));
    }
}
