/*
 * Shows the app's privacy and permission explanation page and leads the user either out of the app
 * or on to GuideActivity. The explanation text gets two tappable, recolored ranges: the first 《…》
 * pair opens the privacy page and the last pair opens LicenceActivity. Agreeing calls goNext,
 * which records the privacy agreement, re-initializes the SDK, opens the guide and closes this
 * page. A separate storage-permission flow, requestMyPermissions, is wired through
 * EasyPermissions: results are forwarded from onRequestPermissionsResult, permanent denial shows
 * the app-settings dialog, and other denials close the page.
 */
package com.syrodex.acupoint;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LicenceActivity;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.PrivacyUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionExplainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private TextView explainText, disagree, agree;
    private String TAG = "PermissionExplainActivity";

    private final int RC_MY_PERMISSION = 4661;
    /**
     * Storage read and write are requested together, and hasPermissions reports true only when
     * every entry is granted.
     */
    private final String[] MY_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_explain);
        initView();
    }

    private void initView() {
        explainText = findViewById(R.id.tv_explain_text);
        disagree = findViewById(R.id.tv_disagree_explain);
        disagree.setOnClickListener(clickListener);
        agree = findViewById(R.id.tv_agree_explain);
        agree.setOnClickListener(clickListener);

        String explainTextStr = getString(R.string.permission_explain);
        explainText.setText(updateTextStyle(explainTextStr));
        // LinkMovementMethod is what lets the ClickableSpans from updateTextStyle receive taps;
        // without it the text still shows but the links do nothing.
        explainText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initSdk() {
        MyApp.getInstance().reInitSdk();
    }

    /**
     * Agreeing leads straight to goNext, so no permission check or request happens on this path.
     */
    private void checkPermissions() {
        goNext();
    }

    /**
     * One listener serves both buttons and tells them apart by view identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == disagree) {
                showDisagreeTips();
            } else if (view == agree) {
                checkPermissions();
            }
        }
    };

    /**
     * Confirms the user's refusal: one button leaves this page, the other returns to the
     * explanation so the user can choose again.
     */
    private void showDisagreeTips() {
        final MyAlertDialog dialog = new MyAlertDialog(this).builder();
        dialog.setTitle(getString(R.string.tips));
        dialog.setMsg(getString(R.string.disagree_msg));
        dialog.setNegativeButton(getString(R.string.disagree_exit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setPositiveButton(getString(R.string.disagree_again), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showGetPermissionTipsDialog() {
        final MyAlertDialog dialog = new MyAlertDialog(this).builder();
        // The dialog cannot be cancelled, so its single button, which starts the permission
        // request, is the only way out.
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.start_app_get_permission_diaglog_title));
        dialog.setMsg(getString(R.string.start_app_get_permission_diaglog_msg));
        dialog.setPositiveButton(getString(R.string.start_app_get_permission_diaglog_action), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMyPermissions();
            }
        });
        dialog.show();
    }

    private boolean hasMyPermissions() {
        return EasyPermissions.hasPermissions(this, MY_PERMISSIONS);
    }

    //获取剩余所需权限
    @AfterPermissionGranted(RC_MY_PERMISSION)
    private void requestMyPermissions() {
        // EasyPermissions calls this method again once every permission for RC_MY_PERMISSION is
        // granted, so the second pass finds hasMyPermissions true and reaches goNext.
        try {
            //android 6.0以前直接进入主界面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 permissions are granted at install time, so there is nothing to ask
                // at runtime.
                goNext();
            } else {
                if (hasMyPermissions()) {
                    goNext();
                } else {
                    //申请
                    requestPermissions();

                }
            }
        } catch (Exception e) {
            // Any exception in the check or request ends the activity instead of leaving the user
            // on this page.
            e.printStackTrace();
            finish();
        }

    }

    private void requestPermissions() {
        // The rationale and button texts are used if the system asks for a rationale first; the
        // outcome comes back through onRequestPermissionsResult with this request code.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_MY_PERMISSION, MY_PERMISSIONS)
                .setRationale(getString(R.string.my_permission_rationale_text))
                .setPositiveButtonText(getString(R.string.my_permission_pos_text))
                .setNegativeButtonText(getString(R.string.my_permission_neg_text))
                .build());
    }

    private void goNext() {
        // The agreement flag is stored before the SDK is re-initialized and the next screen opens.
        ConfigUtil.setPrivacyAgreement(true);
        initSdk();
        startActivity(new Intent(PermissionExplainActivity.this, GuideActivity.class));
        // Finishing removes this page from the back stack, so Back from the guide does not return
        // here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions sort the results into onPermissionsGranted or
        // onPermissionsDenied and run the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated requestMyPermissions already continues once all permissions
     * are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If any permission was denied with "don't ask again", the system will not prompt again,
        // so the user is sent to app settings; any other denial closes the page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.app_setting_dialog_title_text))
                    .setRationale(getString(R.string.app_setting_dialog_rationale_text))
                    .setPositiveButton(getString(R.string.app_setting_dialog_pos_text))
                    .setNegativeButton(getString(R.string.app_setting_dialog_neg_text))
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Makes the two bracketed titles in s tappable and recolored. For "阅读《隐私政策》", indexOf("《") is
     * 2 and indexOf("》") is 7, so the span covers [2, 8) and includes both brackets. s must
     * contain 《 and 》, or setSpan gets -1 as a start.
     */
    private SpannableStringBuilder updateTextStyle(String s) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(s);
        // Both draw-state overrides set the text color to green93 over the linked ranges.
        UnderlineSpan span1 = new UnderlineSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.green93));
            }
        };
        UnderlineSpan span2 = new UnderlineSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.green93));
            }
        };
        // The first pair marks the privacy link and the last pair marks the user agreement; if s
        // holds only one pair, both links cover the same range.
        int privacyIndex = s.indexOf("《");
        int privacyIndexEnd = s.indexOf("》") + 1;
        int useAgreeIndex = s.lastIndexOf("《");
        int userAgreeIndexEnd = s.lastIndexOf("》") + 1;
        int rn_rn_index = s.indexOf("\n\n");
        int rn_index = s.indexOf(")，");
        // Opens LicenceActivity with the service-agreement title passed as the "title" extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent licenceIntent = new Intent(getContext(), LicenceActivity.class);
                licenceIntent.putExtra("title", getString(R.string.about_server_deal_text));
                startActivity(licenceIntent);
            }
        }, useAgreeIndex, userAgreeIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first bracketed title hands off to PrivacyUtils.startPrivacy with this
        // activity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyUtils.startPrivacy(PermissionExplainActivity.this);
            }
        }, privacyIndex, privacyIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(span1, useAgreeIndex, userAgreeIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span2, privacyIndex, privacyIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @NonNull
    private Context getContext() {
        return getApplicationContext();
    }

    /**
     * Both rationale callbacks are empty, so accepting or refusing the rationale dialog triggers
     * nothing here.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
