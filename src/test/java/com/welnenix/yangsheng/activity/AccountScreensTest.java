package com.welnenix.yangsheng.activity;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.AdvDialog;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.LabelBgEditView;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Login, registration, password, phone binding and profile screens, started as their starters start them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Lets background work finish and the main looper run what it posted. */
    static void settle(long millis) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /** Runs the body logged in as a user of the stand-in server's data, then puts the previous user back. */
    public static void asUser(ThrowingRunnable body) throws Throwable {
        String savedName = MyApp.sUserInfo.mUsername, savedPasswd = MyApp.sUserInfo.mPasswd, savedToken = MyApp.token;
        try {
            assertEquals(0, MyApp.loginInBackground("13800000001", "123456"));
            body.run();
        } finally {
            MyApp.sUserInfo.mUsername = savedName;
            MyApp.sUserInfo.mPasswd = savedPasswd;
            MyApp.token = savedToken;
        }
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView of the window holds this text. */
    static boolean shows(Activity activity, String expected) {
        return find(activity.getWindow().getDecorView(), expected) != null;
    }

    /** The shown TextView (or button) under the view that holds this text, or null. */
    static TextView find(View view, String expected) {
        if (view instanceof TextView && view.isShown()
                && expected.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), expected);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String caption(Activity activity) {
        return text(activity, R.id.text_popup_caption);
    }

    @Test
    public void loggingInWithMobileAndPasswordClosesTheLoginLoggedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // a first run opens on quick login; the password form is the first mode
        login.findViewById(R.id.rb_normal_login).performClick();
        ShadowLooper.idleMainLooper();
        View form = login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_login + ":0").getView();
        ((LabelBgEditView) form.findViewById(R.id.input_account)).getEditText().setText("13800000001");
        ((LabelBgEditView) form.findViewById(R.id.input_password)).getEditText().setText("123456");
        ((CheckBox) form.findViewById(R.id.checkbox_login_privacy)).setChecked(true);
        form.findViewById(R.id.login_button).performClick();
        try {
            until(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertTrue(MyApp.isLoginOK());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void loginModeSwitchShowsThatForm() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.button_return).getVisibility());
        ViewPager pager = (ViewPager) login.findViewById(R.id.viewPage_login);
        for (int mode : new int[] {1, 0}) {
            login.findViewById(mode == 0 ? R.id.rb_normal_login : R.id.rb_quick_login).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(mode, pager.getCurrentItem());
            View form = login.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPage_login + ":" + mode).getView();
            int bottom = form.findViewById(R.id.checkbox_login_privacy).getBottom();
            assertTrue(bottom > 0 && bottom <= pager.getHeight());
        }
    }

    @Test
    public void loginWithASavedAccountGoesToQuickLogin() {
        ConfigUtil.setUserName(RuntimeEnvironment.getApplication(), "13800003333");
        ConfigUtil.setUserPassword(RuntimeEnvironment.getApplication(), "abc12345");
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(FirstLoginActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickLoginOffersTheLastAccount() {
        FirstLoginActivity quick = start(FirstLoginActivity.class);
        assertTrue(quick.findViewById(R.id.btn_login_first_login).isShown());
    }

    @Test
    public void aUserRegisteredFromLoginNeedsTheTextedCodeAndIsOfferedOnQuickLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.register_button).performClick();
        Intent asked = shadowOf(login).getNextStartedActivity();
        RegisterByMobileActivity register = start(RegisterByMobileActivity.class, asked);
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        ((EditText) register.findViewById(R.id.register_account)).setText(mobile);
        ((EditText) register.findViewById(R.id.register_password)).setText("abc12345");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.forgot_input_code), ShadowToast.getTextOfLatestToast());
        // the text message: the stand-in puts the code it sends in its reply
        String code = WebUserService.makeVerifyCode(mobile, GetAuthCodeHelp.REGIST)[1].replaceAll("\\D", "");
        ((EditText) register.findViewById(R.id.register_code)).setText(code);
        register.findViewById(R.id.register_button).performClick();
        until(register::isFinishing);
        Intent registered = shadowOf(register).getResultIntent();
        assertEquals("abc12345", registered.getStringExtra("passwd"));
        try {
            shadowOf(login).receiveResult(asked, Activity.RESULT_OK, registered);
            until(login::isFinishing);
            assertEquals(registered.getStringExtra("username"), text(start(FirstLoginActivity.class), R.id.tv_mobile_first_login));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void registerByMachineAsksForTheDeviceSerial() {
        RegisterByJDFMachineActivity register = start(RegisterByJDFMachineActivity.class);
        assertEquals(register.getString(R.string.p2_input_jdf_serial),
                ((TextView) register.findViewById(R.id.register_account)).getHint().toString());
        assertEquals(View.GONE, register.findViewById(R.id.layout_register_code).getVisibility());
    }

    @Test
    public void registeringAMachineSerialHandsTheNewAccountBack() throws Exception {
        RegisterByJDFMachineActivity register = start(RegisterByJDFMachineActivity.class);
        ((EditText) register.findViewById(R.id.register_account)).setText("AJ66" + System.nanoTime() % 100000);
        ((EditText) register.findViewById(R.id.register_password)).setText("abc12345");
        register.findViewById(R.id.register_button).performClick();
        until(register::isFinishing);
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("abc12345", result.getStringExtra("passwd"));
        assertTrue(result.getStringExtra("username").length() > 0);
    }

    @Test
    public void registeringWithAShortPasswordIsRefused() {
        RegisterActivity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_account)).setText("13800002222");
        ((EditText) register.findViewById(R.id.register_password)).setText("1");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(register.getString(R.string.login_passwd_short), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgotPasswordShowsItsForm() {
        ForgotPasswdActivity forgot = start(ForgotPasswdActivity.class);
        assertEquals(forgot.getString(R.string.find_password), caption(forgot));
    }

    @Test
    public void bindMobileShowsTheCountryItWasGiven() {
        BindMobileVerifyActivity bind = start(BindMobileVerifyActivity.class,
                new Intent().putExtra("country", "中国").putExtra("code", "+86"));
        assertEquals(bind.getString(R.string.bind_mobile), caption(bind));
        assertTrue(bind.findViewById(R.id.text_country_bind_mobile).getWidth() > 0);
        View mobile = ((LabelBgEditView) bind.findViewById(R.id.input_account_bind_mobile)).getEditText();
        assertTrue(mobile.getWidth() > mobile.getRootView().getWidth() / 2);
    }

    @Test
    public void changePhoneShowsItsForm() {
        UnbindPhoneActivity change = start(UnbindPhoneActivity.class);
        assertEquals(change.getString(R.string.change_bind_phone), caption(change));
        View code = change.findViewById(R.id.edit_getcode_unbind);
        assertTrue(code.getWidth() > code.getRootView().getWidth() / 2);
    }

    @Test
    public void modifyLoginPasswordShowsItsForm() {
        ModifyLoginPassWordActivity modify = start(ModifyLoginPassWordActivity.class);
        assertEquals(modify.getString(R.string.modify_login_password), caption(modify));
    }

    @Test
    public void oldModifyPasswordShowsItsForm() {
        ModifyPasswdActivity modify = start(ModifyPasswdActivity.class);
        assertEquals(modify.getString(R.string.modify_passwd), caption(modify));
    }

    @Test
    public void eachPersonalInformationRowOpensItsEditorAndSaves() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            PersonalInformationActivity info = start(PersonalInformationActivity.class);
            assertEquals(info.getString(R.string.personInfo), caption(info));
            int[] rows = {R.id.layout_nickname, R.id.layout_signature, R.id.layout_qq, R.id.layout_wechat};
            String[] typed = {"灸友", "常灸足三里", "12345", "moxa_fan"};
            for (int i = 0; i < rows.length; i++) {
                info.findViewById(rows[i]).performClick();
                View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                ((EditText) editor.findViewById(R.id.edit_content)).setText(typed[i]);
                findText(editor, info.getString(R.string.sure_text)).performClick();
            }
            info.findViewById(R.id.layout_sex).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            info.findViewById(R.id.layout_birthday).performClick();
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.save_btn_text)).performClick();
            UserItem saved = new UserItem();
            until(() -> WebService.getUserInfo("10003", saved) == 0 && "moxa_fan".equals(saved.getWeiXin())
                    && saved.getSex() == 'M' && !saved.getBirthday().isEmpty());
            assertEquals(Arrays.asList(typed), Arrays.asList(saved.getNickname(), saved.getSignature(), saved.getQQ(), saved.getWeiXin()));

            info.findViewById(R.id.layout_contectTel).performClick();
            assertEquals(UnbindPhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void personalInformationHeadIconOpensItsPreview() {
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        assertEquals(info.getString(R.string.personInfo), caption(info));
        assertTrue(info.findViewById(R.id.image_userIcon_personalifo).performClick());
        assertEquals(PreviewHeadIconActivity.class.getName(),
                shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void headIconPreviewShowsItsChoices() {
        PreviewHeadIconActivity preview = start(PreviewHeadIconActivity.class);
        assertEquals(preview.getString(R.string.modify_head_icon), caption(preview));
    }

    @Test
    public void userInfoPreviewShowsTheGivenProfile() {
        Bundle info = new Bundle();
        info.putString("qq", "12345");
        info.putString("nickname", "小李");
        info.putString("telephone", "13800000000");
        for (String key : new String[] {"weixin", "sex", "birthday", "sign"}) {
            info.putString(key, "");
        }
        UserInfoPreviewActivity preview = start(UserInfoPreviewActivity.class,
                new Intent().putExtra("userinfo", info));
        assertTrue(text(preview, R.id.text_qq).endsWith("12345"));
        assertTrue(text(preview, R.id.text_nickname).endsWith("小李"));
    }

    @Test
    public void countryListListsTheCountries() {
        CountryListActivity countries = start(CountryListActivity.class);
        settle(500);
        assertTrue(((ListView) countries.findViewById(R.id.list_country_list)).getAdapter().getCount() > 0);
    }

    @Test
    public void advertDialogShowsTheAdvert() {
        AdvDialog adv = new Gson().fromJson("{id:1,type:0,cover:'http://a.example/adv.png'}", AdvDialog.class);
        DialogActivity dialog = start(DialogActivity.class, new Intent().putExtra("advData", adv));
        View image = dialog.findViewById(R.id.adv_img);
        assertTrue(image.isShown() && image.getWidth() == image.getRootView().getWidth());
    }
}
