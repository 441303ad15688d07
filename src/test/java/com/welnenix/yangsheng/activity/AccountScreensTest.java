/*
 * Drives the account activities under Robolectric the way the app's own screens start them: each
 * is built with an intent, set up, and its main looper drained before views are touched. Screens
 * that talk to the server do so off the main thread, so tests click a button and then poll with
 * until, which keeps the looper turning until the activity finishes or a toast appears. Login
 * state lives in MyApp's statics and outlives a test, so every test that logs in clears the token
 * in a finally block. The public static helpers (start, until, asUser, text, caption, newUser) are
 * shared with other test classes.
 */
package com.welnenix.yangsheng.activity;

import static com.syrodex.acupoint.AcupointScreensTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.welnenix.yangsheng.view.MyWaitDialog;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import standin.server.ServerData;

/** Login, registration, password, phone binding and profile screens, started as their starters start them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * setup() runs create, start, post-create, resume and visible. Idling afterwards runs work
     * those steps posted, such as fragment transactions, so views exist when the caller looks them
     * up.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Tries at most 100 times with a 50 ms sleep between tries, about five seconds in all.
        // Each round idles the main looper so results posted from background threads get
        // delivered. The loop ends as soon as the condition holds.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more, so a timeout fails here as an assertion instead of
        // returning quietly.
        assertTrue(condition.call());
    }

    /** Runs the body logged in as a user of the stand-in server's data, then puts the previous user back. */
    public static void asUser(ThrowingRunnable body) throws Throwable {
        // The three static login values are saved first. The finally block writes them back even
        // when the login or the body throws, so the logged-in user does not carry over into later
        // tests.
        String savedName = MyApp.sUserInfo.mUsername, savedPasswd = MyApp.sUserInfo.mPasswd, savedToken = MyApp.token;
        try {
            // A result of 0 counts as success, as with every other WebService and MyApp call this
            // class checks.
            assertEquals(0, MyApp.loginInBackground("13800000001", "123456"));
            body.run();
        } finally {
            MyApp.sUserInfo.mUsername = savedName;
            MyApp.sUserInfo.mPasswd = savedPasswd;
            MyApp.token = savedToken;
        }
    }

    /**
     * Same as the two-argument start, with an empty intent.
     */
    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /**
     * A wrong id fails with a ClassCastException, or a NullPointerException if no view has that
     * id. It never yields an empty string.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The caption line that the screens' shared popup title bar shows.
     */
    public static String caption(Activity activity) {
        return text(activity, R.id.text_popup_caption);
    }

    @Test
    public void loggingInWithMobileAndPasswordClosesTheLoginLoggedIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // a first run opens on quick login; the password form is the first mode
        login.findViewById(R.id.rb_normal_login).performClick();
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 0 is the password form.
        View form = login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_login + ":0").getView();
        LabelBgEditView account = form.findViewById(R.id.input_account);
        account.getEditText().setText("13800000001");
        // the +86 label stands right of the icon, the input right of both
        View label = com.syrodex.acupoint.AcupointScreensTest.findText(account, "+86");
        // The label's left edge must be past zero, and the input must start no earlier than the
        // label's right edge.
        assertTrue(label.getLeft() > 0 && account.getEditText().getLeft() >= label.getRight());
        ((LabelBgEditView) form.findViewById(R.id.input_password)).getEditText().setText("123456");
        ((CheckBox) form.findViewById(R.id.checkbox_login_privacy)).setChecked(true);
        form.findViewById(R.id.login_button).performClick();
        try {
            // The login request runs off the main thread. Waiting on isFinishing through until
            // lets its result reach the activity.
            until(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertTrue(MyApp.isLoginOK());
        } finally {
            // MyApp keeps the token statically, so it is cleared here or the next test would start
            // logged in.
            MyApp.setToken("");
        }
    }

    /**
     * Native graphics gives drawables real intrinsic sizes and views real positions, which the
     * geometry checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginModeSwitchShowsThatForm() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.button_return).getVisibility());
        ViewPager pager = (ViewPager) login.findViewById(R.id.viewPage_login);
        // The clicks map rb_quick_login to pager page 1 and rb_normal_login to page 0. Each page's
        // form is then looked up by its pager tag.
        for (int mode : new int[] {1, 0}) {
            login.findViewById(mode == 0 ? R.id.rb_normal_login : R.id.rb_quick_login).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(mode, pager.getCurrentItem());
            View form = login.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPage_login + ":" + mode).getView();
            // the privacy check stands whole inside the form, beside its words
            CheckBox check = (CheckBox) form.findViewById(R.id.checkbox_login_privacy);
            int[] at = new int[2], pagerAt = new int[2];
            check.getLocationInWindow(at);
            pager.getLocationInWindow(pagerAt);
            // The box must be at least as tall as its check drawable, and its bottom must not pass
            // the pager's bottom. Window coordinates let views in different parents be compared.
            assertTrue(check.getHeight() >= check.getButtonDrawable().getIntrinsicHeight()
                    && at[1] + check.getHeight() <= pagerAt[1] + pager.getHeight());
        }
    }

    @Test
    public void aPagePoppedOverTheLoginLeavesItsFormsRunning() {
        LoginActivity login = start(LoginActivity.class);
        login.showPopupPage(new MainPopupPage(login));
        // Checked first so the loop below cannot pass on an empty list.
        assertFalse(login.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment form : login.getSupportFragmentManager().getFragments()) {
            assertTrue(form.isResumed());
        }
    }

    @Test
    public void hidingAPoppedPageDoesNotResumeTheLoginAgain() {
        LoginActivity login = start(LoginActivity.class);
        int[] resumes = {0};
        // A dynamic proxy implements the callback interface without writing out every method. It
        // counts only onActivityResumed; for the other callbacks it returns null, which is ignored
        // because they return void. The one-element array lets the lambda update a counter, since
        // a captured local must be effectively final.
        login.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> method.getName().equals("onActivityResumed") ? resumes[0]++ : null));
        MainPopupPage page = new MainPopupPage(login);
        login.showPopupPage(page);
        page.getBackView().performClick();
        ShadowLooper.idleMainLooper();
        // The counter starts only after setup, so any resume here would come from hiding the page.
        assertEquals(0, resumes[0]);
    }

    @Test
    public void loginWithASavedAccountGoesToQuickLogin() {
        // With a saved name and password in ConfigUtil, the login screen hands off to
        // FirstLoginActivity and finishes during its own setup.
        ConfigUtil.setUserName(RuntimeEnvironment.getApplication(), "13800003333");
        ConfigUtil.setUserPassword(RuntimeEnvironment.getApplication(), "abc12345");
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(FirstLoginActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickLoginLogsInWithTheLastAccount() throws Exception {
        ConfigUtil.setUserName(RuntimeEnvironment.getApplication(), "13800000001");
        ConfigUtil.setUserPassword(RuntimeEnvironment.getApplication(), "123456");
        FirstLoginActivity quick = start(FirstLoginActivity.class);
        // The saved mobile is masked, keeping the first three and last four digits: 13800000001
        // shows as 138****0001.
        assertEquals("138****0001", text(quick, R.id.tv_mobile_first_login));
        ((CheckBox) quick.findViewById(R.id.checkbox_first_login)).setChecked(true);
        quick.findViewById(R.id.btn_login_first_login).performClick();
        try {
            until(quick::isFinishing);
            assertTrue(MyApp.isLoginOK());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aUserRegisteredFromLoginNeedsTheTextedCodeAndIsOfferedOnQuickLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.register_button).performClick();
        // The captured intent is later passed to receiveResult, so the login screen takes the
        // result as coming from this request.
        Intent asked = shadowOf(login).getNextStartedActivity();
        RegisterByMobileActivity register = start(RegisterByMobileActivity.class, asked);
        // %08d pads the remainder to eight digits, giving a number new to the server on each run.
        // For example, a nanoTime of 1234567890123 leaves 67890123, so the mobile is 13967890123.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        ((EditText) register.findViewById(R.id.register_account)).setText(mobile);
        ((EditText) register.findViewById(R.id.register_password)).setText("abc12345");
        register.findViewById(R.id.register_button).performClick();
        // Submitting before any code is typed must only prompt for the code.
        assertEquals(register.getString(R.string.forgot_input_code), ShadowToast.getTextOfLatestToast());
        // the text message: the stand-in puts the code it sends in its reply
        ((EditText) register.findViewById(R.id.register_code)).setText(textedCode(mobile, GetAuthCodeHelp.REGIST));
        register.findViewById(R.id.register_button).performClick();
        until(register::isFinishing);
        Intent registered = shadowOf(register).getResultIntent();
        assertEquals("abc12345", registered.getStringExtra("passwd"));
        try {
            // The login screen gets the registration result as if the register activity had
            // returned. After it finishes, a freshly started quick login must show the new
            // username, which shows the account was saved for it.
            shadowOf(login).receiveResult(asked, Activity.RESULT_OK, registered);
            until(login::isFinishing);
            assertEquals(registered.getStringExtra("username"), text(start(FirstLoginActivity.class), R.id.tv_mobile_first_login));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void registeringAMachineSerialHandsTheNewAccountBack() throws Exception {
        // The serial is AJ66 followed by eight digits, built the same way as the mobiles above, so
        // it is new on each run.
        RegisterByJDFMachineActivity register = start(RegisterByJDFMachineActivity.class);
        ((EditText) register.findViewById(R.id.register_account)).setText(String.format("AJ66%08d", System.nanoTime() % 100000000));
        ((EditText) register.findViewById(R.id.register_password)).setText("abc12345");
        register.findViewById(R.id.register_button).performClick();
        until(register::isFinishing);
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("abc12345", result.getStringExtra("passwd"));
        // Only that the username is non-empty is checked; its value is left to the server.
        assertTrue(result.getStringExtra("username").length() > 0);
    }

    @Test
    public void registeringWithAShortPasswordIsRefused() {
        RegisterActivity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_account)).setText("13800002222");
        ((EditText) register.findViewById(R.id.register_password)).setText("1");
        register.findViewById(R.id.register_button).performClick();
        // A one-character password is refused on the spot with a toast, and the screen stays open.
        assertEquals(register.getString(R.string.login_passwd_short), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /** Types into a labelled box of the screen. */
    static void type(Activity activity, int id, String text) {
        ((LabelBgEditView) activity.findViewById(id)).getEditText().setText(text);
    }

    /** The code the stand-in texts to the mobile (it puts the code in its reply). */
    static String textedCode(String mobile, String type) throws Exception {
        // The reply text sits at index 1 of the returned array. Removing every non-digit leaves
        // the code: a reply such as "code: 4821" gives 4821. Any other digits in the reply would
        // stay in the result.
        return WebUserService.makeVerifyCode(mobile, type)[1].replaceAll("\\D", "");
    }

    /** Logs in a new account of the stand-in, registered by a device serial (so with no mobile yet). */
    public static String newUser() throws Exception {
        String account = String.format("AJ66%08d", System.nanoTime() % 100000000);
        // The one-element array is passed as the call's output argument; its contents are not
        // checked.
        assertEquals(0, WebService.register(account, "123456", new String[1]));
        assertEquals(0, MyApp.loginInBackground(account, "123456"));
        return account;
    }

    @Test
    public void forgotPasswordIsResetWithTheTextedCode() throws Exception {
        ForgotPasswdActivity forgot = start(ForgotPasswdActivity.class);
        type(forgot, R.id.input_account_forgot_passwd, "13800000002");
        type(forgot, R.id.input_authcode_forgot_passwd, textedCode("13800000002", "forgot"));
        type(forgot, R.id.input_new_pwd_forgot_passwd, "123456");
        forgot.findViewById(R.id.start_found).performClick();
        until(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // Logging in with the new password through WebService shows the reset reached the server,
        // not just the screen.
        assertEquals(0, WebService.login("13800000002", "123456"));
        MyApp.setToken("");
    }

    @Test
    public void aMobileIsBoundAndThenChangedWithTheTextedCodes() throws Exception {
        String user = newUser();
        try {
            String mobile = String.format("137%08d", System.nanoTime() % 100000000);
            BindMobileVerifyActivity bind = start(BindMobileVerifyActivity.class);
            type(bind, R.id.input_account_bind_mobile, mobile);
            type(bind, R.id.input_authcode_bind_mobile, textedCode(mobile, "bind"));
            bind.findViewById(R.id.confirm_button).performClick();
            until(bind::isFinishing);
            // After binding, the local user info already carries the new mobile.
            assertEquals(mobile, MyApp.sUserInfo.getMobile());

            String changed = String.format("136%08d", System.nanoTime() % 100000000);
            UnbindPhoneActivity change = start(UnbindPhoneActivity.class);
            type(change, R.id.input_password_unbind_mobile, "123456");
            type(change, R.id.input_account_unbind_mobile, changed);
            ((EditText) change.findViewById(R.id.edit_getcode_unbind)).setText(textedCode(changed, "change"));
            change.findViewById(R.id.btn_commit_unbind).performClick();
            until(change::isFinishing);
            UserItem saved = new UserItem();
            // The user is read back from the server, so the change is known to be saved there and
            // not only on the device.
            assertEquals(0, WebService.getUserInfo(user, saved));
            assertEquals(changed, saved.getMobile());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void thePasswordIsChangedOnTheSettingsScreenAndTheOldOne() throws Exception {
        String user = newUser();
        try {
            ModifyLoginPassWordActivity modify = start(ModifyLoginPassWordActivity.class);
            type(modify, R.id.edittext_old_pw, "123456");
            type(modify, R.id.edittext_new_pw, "abc12345");
            type(modify, R.id.edittext_confirm_pw, "abc12345");
            modify.findViewById(R.id.save_button).performClick();
            // This screen is waited on through its success toast rather than through finishing.
            until(() -> modify.getString(R.string.modify_passwd_ok).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, WebService.login(user, "abc12345"));
            // the older screen, which nothing opens now
            ModifyPasswdActivity old = start(ModifyPasswdActivity.class);
            ((EditText) old.findViewById(R.id.old_passwd_text)).setText("abc12345");
            ((EditText) old.findViewById(R.id.new_password_text)).setText("xyz98765");
            ((EditText) old.findViewById(R.id.copy_password_text)).setText("xyz98765");
            old.findViewById(R.id.modify_button).performClick();
            until(old::isFinishing);
            // The second change starts from the password the first one set, so both screens must
            // have saved for this login to succeed.
            assertEquals(0, WebService.login(user, "xyz98765"));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aPasswordSetAtLoginIsAskedForAndLogsIn() throws Exception {
        String user = newUser();
        try {
            ModifyLoginPassWordActivity set = start(ModifyLoginPassWordActivity.class,
                    new Intent().putExtra("type_set_pwd", "login_set_pwd"));
            TextView reminder = (TextView) set.findViewById(R.id.tv_setpassword_reminder);
            assertTrue(reminder.isShown() && reminder.getWidth() > 0);
            type(set, R.id.edittext_new_pw, "abc12345");
            type(set, R.id.edittext_confirm_pw, "abc12345");
            set.findViewById(R.id.save_button).performClick();
            until(set::isFinishing);
            assertEquals(0, WebService.login(user, "abc12345"));
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void eachPersonalInformationRowOpensItsEditorAndSaves() throws Exception {
        // A fixed account from the server's data, reused so the saved fields can be read back by
        // its id.
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            PersonalInformationActivity info = start(PersonalInformationActivity.class);
            assertEquals(info.getString(R.string.personInfo), caption(info));
            int[] rows = {R.id.layout_nickname, R.id.layout_signature, R.id.layout_qq, R.id.layout_wechat};
            String[] typed = {"灸友", "常灸足三里", "12345", "moxa_fan"};
            for (int i = 0; i < rows.length; i++) {
                info.findViewById(rows[i]).performClick();
                View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
                EditText box = (EditText) editor.findViewById(R.id.edit_content);
                // Idled before measuring so the dialog has been laid out.
                ShadowLooper.idleMainLooper();
                // the input takes the dialog's width, empty or not
                assertTrue(box.getWidth() > 0 && box.getWidth() == ((View) box.getParent()).getWidth());
                box.setText(typed[i]);
                findText(editor, info.getString(R.string.sure_text)).performClick();
            }
            info.findViewById(R.id.layout_sex).performClick();
            // Item 0 is the first choice offered; the wait below expects it to be saved as 'M'.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            info.findViewById(R.id.layout_birthday).performClick();
            ShadowLooper.idleMainLooper();
            View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The year wheel has no public id, so its framework id named "year" is looked up at
            // run time.
            NumberPicker year = (NumberPicker) wheels.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
            assertTrue(year.isShown() && year.getHeight() > 0);
            findText(wheels, info.getString(R.string.save_btn_text)).performClick();
            UserItem saved = new UserItem();
            // Saves finish in the background, so this polls the server until the fields are
            // stored. The birthday must begin with the picked year and a dash.
            until(() -> WebService.getUserInfo("10003", saved) == 0 && "moxa_fan".equals(saved.getWeiXin())
                    && saved.getSex() == 'M' && saved.getBirthday().startsWith(year.getValue() + "-"));
            // every save has come back to the screen, so none lands in a later test
            until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MyWaitDialog && d.isShowing()));
            // Compared in the same order the rows were edited.
            assertEquals(Arrays.asList(typed), Arrays.asList(saved.getNickname(), saved.getSignature(), saved.getQQ(), saved.getWeiXin()));

            info.findViewById(R.id.layout_contectTel).performClick();
            // The phone row leads to the screen that changes the bound mobile, not to an editor
            // dialog.
            assertEquals(UnbindPhoneActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aNewUsersUnsetBirthdayOpensOnToday() throws Exception {
        newUser();
        try {
            PersonalInformationActivity info = start(PersonalInformationActivity.class);
            info.findViewById(R.id.layout_birthday).performClick();
            View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            NumberPicker year = (NumberPicker) wheels.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
            // A new account has no birthday stored, so the picker opens on the current year.
            assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), year.getValue());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    public void aProfileWhoseIconUrlEndsWithoutAnExtensionIsRead() throws Exception {
        // Gives user 10002 an icon URL whose last segment has no file extension. The finally block
        // empties it again so later tests see the usual record.
        ServerData.set("users", "uid", "10002", "{headicon_url:'" + WebService.getMainUrl() + "head/132'}");
        try {
            UserItem user = new UserItem();
            assertEquals(0, WebService.getUserInfo("10002", user));
            // The nickname comes through, so the profile was parsed despite that icon URL.
            assertEquals("李明医生", user.getNickname());
        } finally {
            ServerData.set("users", "uid", "10002", "{headicon_url:''}");
        }
    }

    @Test
    public void sexChoicesAreOfferedAgainAfterLeavingTheProfile() {
        org.robolectric.android.controller.ActivityController<PersonalInformationActivity> controller =
                Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        PersonalInformationActivity info = controller.get();
        // Takes the screen away and back before the dialog is opened. All three sex choices must
        // still be offered, in this order.
        controller.pause().stop().restart().start().resume();
        info.findViewById(R.id.layout_sex).performClick();
        assertEquals(Arrays.asList(info.getString(R.string.man), info.getString(R.string.women), info.getString(R.string.secrecy)),
                Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    @Test
    public void personalInformationHeadIconOpensItsPreview() {
        PersonalInformationActivity info = start(PersonalInformationActivity.class);
        assertEquals(info.getString(R.string.personInfo), caption(info));
        assertTrue(info.findViewById(R.id.image_userIcon_personalifo).performClick());
        // The preview is started for a result, so the picked icon can come back to the profile.
        assertEquals(PreviewHeadIconActivity.class.getName(),
                shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void headIconPreviewCropsThePictureChosenFromTheAlbum() {
        // Granted in advance so the album button opens the album screen with no permission request
        // in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        PreviewHeadIconActivity preview = start(PreviewHeadIconActivity.class);
        preview.findViewById(R.id.from_album_button).performClick();
        Intent album = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(com.melderio.crop.OpenAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album's file path goes on to the crop screen as its "crop" extra.
        shadowOf(preview).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("filePath", "/sdcard/a.png"));
        Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals("/sdcard/a.png", crop.getStringExtra("crop"));
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropFilePath", "/sdcard/b.png"));
        // The cropped file's path becomes the preview's own result, and the preview finishes.
        assertEquals("/sdcard/b.png", shadowOf(preview).getResultIntent().getStringExtra("cropFilePath"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void userInfoPreviewShowsTheGivenProfile() {
        Bundle info = new Bundle();
        info.putString("qq", "12345");
        info.putString("nickname", "小李");
        info.putString("telephone", "13800000000");
        // These keys are given as empty strings, so every field the screen shows has a value.
        for (String key : new String[] {"weixin", "sex", "birthday", "sign"}) {
            info.putString(key, "");
        }
        UserInfoPreviewActivity preview = start(UserInfoPreviewActivity.class,
                new Intent().putExtra("userinfo", info));
        // Checked with endsWith because a label stands before the value in the same text view.
        assertTrue(text(preview, R.id.text_qq).endsWith("12345"));
        assertTrue(text(preview, R.id.text_nickname).endsWith("小李"));
    }

    @Test
    public void countryListListsTheCountries() throws Exception {
        CountryListActivity countries = start(CountryListActivity.class);
        ListView list = (ListView) countries.findViewById(R.id.list_country_list);
        until(() -> {
            // The list is filled by a task posted with a delay. Idling for 100 ms advances the
            // looper's clock so that task comes due, which sleeping alone would not do.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);    // it is handed over 300 ms after it was read
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
    }

    @Test
    public void tappingTheAdvertOpensItsPage() {
        // Gson's fromJson on a string accepts unquoted names and single-quoted values.
        AdvDialog adv = new Gson().fromJson("{id:1,type:0,cover:'http://a.example/adv.png',url:'http://a.example/adv.html'}", AdvDialog.class);
        DialogActivity dialog = start(DialogActivity.class, new Intent().putExtra("advData", adv));
        dialog.findViewById(R.id.adv_img).performClick();
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(com.other.acupointEx.WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://a.example/adv.html", page.getStringExtra("dataUrl"));
        // Opening the page also closes the advert dialog.
        assertTrue(dialog.isFinishing());
    }
}
