/*
 * Checks how BankStore groups and searches parsed banks. Hot banks form their own group first,
 * followed by groups under each name's initial letter. A search result starts with a group row
 * that counts its matches. A name with full-width brackets must still be grouped. The file also
 * checks that NumberAnimation ends exactly on its target. It checks that Account reports a bound
 * card only when cardBind is true and cardInfo is complete.
 */
package com.welnenix.yangsheng.wallet;

import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnenix.yangsheng.wallet.bean.Account;
import com.welnenix.yangsheng.wallet.bean.Bank;
import com.welnenix.yangsheng.wallet.bean.BankGroup;
import com.welnenix.yangsheng.wallet.bean.TypeProtocol;
import com.welnenix.yangsheng.wallet.ui.NumberAnimation;
import com.welnenix.yangsheng.wallet.utils.BankStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Rules the wallet's bank choice and account page rest on. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Test
    public void banksGroupHotFirstThenByPinyinInitialAndSearchCountsTheMatches() throws Exception {
        List<Bank> banks = Bank.parseListFrom(new JSONArray(
                "[{id:1,name:'建设银行'},{id:2,name:'招商银行',hot:1},{id:3,name:'北京银行'},{id:4,name:'工商银行'}]"));
        BankStore store = new BankStore(RuntimeEnvironment.getApplication(), banks);
        // Grouping must run before getAllGroups or getGroupBanks are read.
        store.groupAndSort();

        List<BankGroup> groups = store.getAllGroups();
        // 招商银行 is hot, so it sits under 热门. 北京, 工商 and 建设 fall under B, G and J.
        assertEquals("热门", groups.get(0).getGroupName());
        assertEquals("B", groups.get(1).getGroupName());
        assertEquals("G", groups.get(2).getGroupName());
        assertEquals("J", groups.get(3).getGroupName());
        List<TypeProtocol> rows = store.getGroupBanks();
        assertEquals(TypeProtocol.TYPE_GROUP, rows.get(0).getType());
        assertEquals("招商银行", ((Bank) rows.get(1)).getName());
        // Four group rows plus four bank rows make 8, so the hot bank is listed once only, not
        // again under its own letter.
        assertEquals(8, rows.size());

        List<TypeProtocol> found = store.searchBy("北京");
        // One bank matches "北京": one count row followed by that bank gives 2.
        assertEquals(2, found.size());
        assertEquals("找到1个结果", ((BankGroup) found.get(0)).getGroupName());
    }

    @Test
    public void aBankNamedWithFullWidthBracketsIsStillListed() throws Exception {
        BankStore store = new BankStore(RuntimeEnvironment.getApplication(),
                Bank.parseListFrom(new JSONArray("[{id:1,name:'中国银行（香港）'}]")));
        store.groupAndSort();
        // The one bank lands under Z, with its group row at index 0 and the bank at index 1.
        assertEquals("Z", store.getAllGroups().get(0).getGroupName());
        assertEquals("中国银行（香港）", ((Bank) store.getGroupBanks().get(1)).getName());
    }

    @Test
    public void anAmountAnimatesUpToItselfAndNoFurther() throws Exception {
        // A one-element array lets the update lambda record the last value shown.
        double[] shown = new double[1];
        NumberAnimation animation = new NumberAnimation(11, (anim, value) -> shown[0] = value);
        animation.start();
        until(animation::isDone);
        // An update still queued on the main looper is run before the final value is read.
        ShadowLooper.idleMainLooper();
        // The last value must equal the target 11, within 0.001, not stop short of it or
        // overshoot.
        assertEquals(11, shown[0], 0.001);
    }

    @Test
    public void accountHasACardOnlyWhenTheServerSentAFullOne() throws Exception {
        assertFalse(Account.createFrom(new JSONObject("{cardBind:false}")).isCardBonded());
        Account bound = Account.createFrom(new JSONObject("{cardBind:true,cardInfo:"
                + "{realname:'张三',bankID:'6222020200112233',bank_id:3,bankName:'工商银行',province_id:1,province:'广东',city_id:2,city:'深圳'}}"));
        assertTrue(bound.isCardBonded());
        // cardBind true with a cardInfo holding only bank_id does not count as a bound card.
        assertFalse(Account.createFrom(new JSONObject("{cardBind:true,cardInfo:{bank_id:3}}")).isCardBonded());
    }
}
