/*
 * Robolectric tests that launch the wallet and distribution activities with AccountScreensTest's
 * start helper and check what they show once the server answers: trade rows, customer counts and
 * totals, a failure toast, the region and branch-bank pickers, a bound recommender and a rule
 * page. Several tests swap the process-wide MyApp.sUserInfo.mUsername or log in. Each one undoes
 * that in a finally block, so the next test starts from the same account state. Results that
 * arrive later are awaited by passing a condition to until rather than asserting at once.
 */
package com.welnenix.yangsheng.wallet;

import static com.welnenix.yangsheng.activity.AccountScreensTest.start;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.AccountScreensTest;
import com.welnenix.yangsheng.database.DBHelper;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.wallet.bean.Bank;
import com.welnenix.yangsheng.wallet.ui.BranchBankChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The wallet and distribution screens (nothing in the app opens them), started as they start each other. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * Reads the wallet title bar's text. An activity whose layout lacks wallet_title_text gets
     * null from findViewById, so getText would throw a NullPointerException.
     */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.wallet_title_text)).getText().toString();
    }

    @Test
    public void walletListsTheAccountsSettledTrades() throws Exception {
        // The username is static and shared by every test in the process. It is saved here and put
        // back in finally, so a failing assertion cannot leak this account into later tests.
        String saved = MyApp.sUserInfo.mUsername;
        MyApp.sUserInfo.mUsername = "13800000001";
        try {
            WalletActivity wallet = start(WalletActivity.class, new Intent());
            // its income reads a total the first commit's account never fills; the settled trades are 12.50 and 6.00
            PullToRefreshListView pull = (PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_view);
            // Calling the refresh listener directly starts the load without simulating a pull
            // gesture.
            wallet.onPullDownToRefresh(pull);
            ListView trades = pull.getRefreshableView();
            // ListView.getCount includes header and footer views. With one header, one footer and
            // two trades, getCount is 4, and 4 - 1 - 1 = 2 data rows.
            until(() -> trades.getCount() - trades.getHeaderViewsCount() - trades.getFooterViewsCount() == 2);
        } finally {
            MyApp.sUserInfo.mUsername = saved;
        }
    }

    @Test
    public void aRefreshTheServerRefusesEndsInAFailToast() throws Exception {
        String saved = MyApp.sUserInfo.mUsername;
        MyApp.sUserInfo.mUsername = "13800009999";
        try {
            WalletActivity wallet = start(WalletActivity.class, new Intent());
            // the stand-in answers a user of no wallet with a non-zero error
            wallet.onPullDownToRefresh((PullToRefreshListView) wallet.findViewById(R.id.pull_refresh_view));
            // The expected text comes from the app's own resources, so the check does not depend
            // on the language of the strings.
            String fail = wallet.getString(R.string.refresh_fail);
            // Before any toast, getTextOfLatestToast gives null. fail.equals(null) is then false,
            // so the condition keeps waiting instead of throwing.
            until(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            MyApp.sUserInfo.mUsername = saved;
        }
    }

    @Test
    public void newWalletShowsTheAccountsCustomers() throws Exception {
        String saved = MyApp.sUserInfo.mUsername;
        MyApp.sUserInfo.mUsername = "13800000001";
        try {
            WalletNewActivity wallet = start(WalletNewActivity.class, new Intent());
            // The title is set at start, so it is checked before any data arrives.
            assertEquals(wallet.getString(R.string.income), title(wallet));
            String direct = wallet.getString(R.string.direct_customer_format, "3");
            String indirect = wallet.getString(R.string.indirect_customer_format, "5");
            // Both counts are tested in one condition because the two views may fill at different
            // moments.
            until(() -> direct.equals(text(wallet, R.id.num_direct_customers)) && indirect.equals(text(wallet, R.id.num_indirect_customers)));
            // the total is the settled trades' sum (12.50 + 6.00), not today's income
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            // contains("18.5") accepts both "18.5" and "18.50". The first argument is the failure
            // message, so a mismatch reports the actual text.
            assertTrue(text(wallet, R.id.total_income), text(wallet, R.id.total_income).contains("18.5"));
        } finally {
            MyApp.sUserInfo.mUsername = saved;
        }
    }

    @Test
    public void cardBindingPicksTheRegionFromTheShippedRegions() throws Exception {
        // A result of 0 is required before the screen opens; the login is undone in finally.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            AccountManageActivity account = start(AccountManageActivity.class, new Intent());
            DBHelper regions = DBHelper.getInstance(account.getApplicationContext());
            // Waits at most 100 × 20 ms = 2 s for the region data to import, then goes on either
            // way.
            for (int i = 0; i < 100 && !regions.isDataImported(); i++) {
                Thread.sleep(20);
            }
            account.findViewById(R.id.action_choose_region).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            GridView grid = picker.findViewById(R.id.location_grid);
            assertEquals("北京", ((AddressPart) grid.getAdapter().getItem(0)).getName());
            // Each tap moves the grid one level down (province, city, district). The loop finds
            // the position holding the wanted name and clicks it.
            for (String name : new String[] {"广东", "深圳", "南山区"}) {
                int at = 0;
                while (!name.equals(((AddressPart) grid.getAdapter().getItem(at)).getName())) {
                    at++;
                }
                grid.performItemClick(null, at, at);
            }
            picker.findViewById(R.id.confirm).performClick();
            // The chosen names are joined with single spaces in the region field.
            assertEquals("广东 深圳 南山区", text(account, R.id.region));

            // One digit string fills all four fields so none is empty. Submission then stops at
            // the unchosen bank, which the toast below shows.
            int[] fields = {R.id.name_input, R.id.idcard_input, R.id.bank_card_input, R.id.phone_input};
            for (int field : fields) {
                ((EditText) account.findViewById(field)).setText("13800000001");
            }
            account.findViewById(R.id.btn_submit).performClick();
            assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        } finally {
            // Resets the token the login set, even when an assertion failed.
            MyApp.setToken("");
        }
    }

    @Test
    public void branchBankPickerListsTheBranchesAndReportsTheOneTapped() {
        AccountManageActivity account = start(AccountManageActivity.class, new Intent());
        // The dialog is built directly with an empty Address and bank id 1, without going through
        // the account screen's button.
        BranchBankChooseDialog picker = new BranchBankChooseDialog(account, new Address(), new Bank(1, "招商银行"));
        // A one-element array lets the listener lambda store its argument, since lambdas may only
        // capture effectively final locals.
        Bank[] chosen = new Bank[1];
        picker.setOnBankSelectListener(bank -> chosen[0] = bank);
        picker.show();
        ListView branches = picker.findViewById(R.id.bank_list);
        assertEquals(4, branches.getCount());
        // Position 1 is the second branch row; its id is passed as the same number.
        branches.performItemClick(null, 1, 1);
        assertEquals("深圳南山支行", chosen[0].getName());
    }

    @Test
    public void aBoundRecommenderIsShownOnItsPage() throws Exception {
        AccountScreensTest.newUser();
        try {
            BindRecommendManActivity bind = start(BindRecommendManActivity.class, new Intent());
            ((EditText) bind.findViewById(R.id.et_recommender_number)).setText("10001");
            bind.findViewById(R.id.bt_bind_recommend_submit).performClick();
            // The bind screen finishes only after the binding succeeds; the activity it started
            // then is reused below as the app would open it.
            until(bind::isFinishing);
            SeeRecommendManActivity see = start(SeeRecommendManActivity.class, shadowOf(bind).getNextStartedActivity());
            // The page shows the bound-recommender label immediately followed by the number
            // entered.
            assertEquals(see.getString(R.string.binded_recommendman) + "10001", text(see, R.id.tv_binded_recommend_number));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void ruleOpensItsPageUnderItsTitle() {
        // The activity reads its title and page address from these two extras.
        DistRuleActivity rule = start(DistRuleActivity.class, new Intent().putExtra("title", "分销说明")
                .putExtra("contentUrl", "http://static-page.wallet-host.example/web/yangs/fenxiao.html"));
        assertEquals("分销说明", title(rule));
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching it, so
        // this checks exactly which page was requested.
        assertEquals("http://static-page.wallet-host.example/web/yangs/fenxiao.html",
                shadowOf((WebView) rule.findViewById(R.id.rule_content)).getLastLoadedUrl());
    }
}
