/*
 * Runs a form that binds or replaces the user's bank card; the optMode extra picks the mode, which
 * sets the title, hint, progress text and endpoint. The user types name, ID card number, card
 * number and phone, and picks a bank, an address (province, city, optional district) and
 * optionally a branch bank through dialogs. Picking a new bank or address clears the branch bank,
 * because the branch dialog is built from both. submitForm validates through checkForm, which also
 * builds mBankCard, then posts the parameters with Volley. A success reply sets mResultOk, and
 * onBackClick then returns a result code and mBankCard to the caller.
 */
package com.welnenix.yangsheng.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.database.DBHelper;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.wallet.bean.Bank;
import com.welnenix.yangsheng.wallet.bean.BankCard;
import com.welnenix.yangsheng.wallet.ui.AddressPickerDialog;
import com.welnenix.yangsheng.wallet.ui.BankChooseDialog;
import com.welnenix.yangsheng.wallet.ui.BranchBankChooseDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManageActivity extends WalletBaseActivity implements
        View.OnClickListener {
    /**
     * Read in onCreate; a missing extra falls back to MODE_BIND_CARD.
     */
    public static final String KEY_OPT_MODE = "optMode";
    /**
     * 绑定银行卡
     */
    public static final int MODE_BIND_CARD = 1;
    /**
     * 更换银行卡
     */
    public static final int MODE_CHANGE_CARD = 2;
    /**
     * Values for the "result" extra set in onBackClick: 1 for binding, and 2 for changing, since
     * CHANGE_CARD_SUCCESS equals MODE_CHANGE_CARD.
     */
    public static final int BIND_CARD_SUCCESS = 1;
    public static final int CHANGE_CARD_SUCCESS = MODE_CHANGE_CARD;


    private int mMode = MODE_BIND_CARD;
    /**
     * Set only after a reply with error 0, and read in onBackClick to decide whether to return
     * RESULT_OK.
     */
    private boolean mResultOk = false;

    /**
     * Only one progress dialog is held: submitForm dismisses the old one before replacing it, and
     * both response callbacks and onDestroy dismiss it.
     */
    private Dialog mProDialog;

    private EditText mNameInput;
    private EditText mCardInput;
    private EditText mBankCardInput;
    private EditText mPhoneInput;

    private TextView mChooseBank;
    private TextView mChooseRegion;
    private TextView mChooseBranchBank;
    private TextView mHintText;

    /**
     * Dialog choices; mBranchBank is reset to null whenever mBank or mAddress changes.
     */
    private Bank mBank;
    private Bank mBranchBank;
    private Address mAddress;
    private AddressPickerDialog mAddrPickerDialog;
    /**
     * Rebuilt by checkForm on every valid submit and handed back to the caller by onBackClick.
     */
    private BankCard mBankCard;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet);
        // Starts the asynchronous import of the region data script before the views are set up.
        DBHelper.getInstance(getApplicationContext()).asyncImportData("sqlscript/region.json");
        mMode = getIntent().getIntExtra(KEY_OPT_MODE, MODE_BIND_CARD);
        if (mMode == MODE_BIND_CARD) {
            setTitle(R.string.bind_bank_card);
        } else {
            setTitle(R.string.change_bank_card);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        UiUtils.dismissDialog(mProDialog);
        super.onDestroy();
    }

    @Override
    protected void onBackClick() {
        // Without a successful submit the activity finishes without setResult, so the caller gets
        // the default canceled result.
        if (mResultOk) {
            int result;
            switch (mMode) {
                case MODE_BIND_CARD:
                    result = BIND_CARD_SUCCESS;
                    break;
                case MODE_CHANGE_CARD:
                    result = CHANGE_CARD_SUCCESS;
                    break;
                // Reached only for an unknown mode: with optMode 3, onCreate and submitForm take
                // their change-card branches, but the result code here is 0.
                default:
                    result = 0;
                    break;
            }
            Intent data = new Intent();
            data.putExtra("result", result);
            data.putExtra("bankCard", mBankCard);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    private void initViews() {
        mNameInput = (EditText) findViewById(R.id.name_input);
        mCardInput = (EditText) findViewById(R.id.idcard_input);
        mBankCardInput = (EditText) findViewById(R.id.bank_card_input);
        mPhoneInput = (EditText) findViewById(R.id.phone_input);

        mChooseBank = (TextView) findViewById(R.id.bank);
        mChooseRegion = (TextView) findViewById(R.id.region);
        mChooseBranchBank = (TextView) findViewById(R.id.branch_bank);
        mHintText = (TextView) findViewById(R.id.hint_view);
        if (mMode == MODE_BIND_CARD) {
            mHintText.setHint(R.string.hint_no_bind_account);
        } else {
            mHintText.setHint(R.string.hint_modify_card);
        }

        findViewById(R.id.action_choose_bank).setOnClickListener(this);
        findViewById(R.id.action_choose_region).setOnClickListener(this);
        findViewById(R.id.action_choose_branchbank).setOnClickListener(this);

        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id is tested on its own, and a view matches at most one of them.
        int vid = v.getId();
        if (vid == R.id.action_choose_bank) {
            doChooseBank();
        }
        if (vid == R.id.action_choose_region) {
            doChooseAddress();
        }
        if (vid == R.id.action_choose_branchbank) {
            doChooseBranchBank();
        }
        if (vid == R.id.btn_submit) {
            submitForm();
        }

    }

    private void submitForm() {
        // null means validation failed and a toast has already been shown.
        Map<String, String> params = checkForm();
        if (params == null) {
            return;
        }
        // Closes any earlier dialog before the field is replaced, so it is not left showing.
        UiUtils.dismissDialog(mProDialog);
        int tipRes = R.string.card_binding;
        if (mMode == MODE_CHANGE_CARD) {
            tipRes = R.string.card_change_binding;
        }
        mProDialog = UiUtils.showProgressDialog(this, tipRes);
        String url;
        if (mMode == MODE_BIND_CARD) {
            url = "https://fx.wallet-service.example/mobile/CardBind.php";
        } else {
            url = "https://fx.wallet-service.example/mobile/UpdateBind.php";
        }
        CustomStringRequest req = new CustomStringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the dialog closes on every path below, including
                        // parse errors.
                        UiUtils.dismissDialog(mProDialog);
                        try {
                            System.out.println("json=>" +response);
                            JSONObject respObj = new JSONObject(response);
                            // A missing "error", or a missing "msg" on failure, throws
                            // JSONException and ends in the parse-error toast.
                            int errorCode = respObj.getInt("error");
                            if (errorCode == 0) {
                                // The user stays on the form; the result only goes back when
                                // onBackClick runs.
                                mResultOk = true;
                                if (mMode == MODE_BIND_CARD) {
                                    UiUtils.showToast(AccountManageActivity.this, "绑定银行卡成功");
                                } else {
                                    UiUtils.showToast(AccountManageActivity.this, "更换银行卡成功");
                                }
                            } else {
                                String msg = respObj.getString("msg");
                                UiUtils.showToast(AccountManageActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UiUtils.showToast(AccountManageActivity.this, "数据格式解析出错");
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show only a generic toast and leave mResultOk
                        // unchanged.
                        UiUtils.dismissDialog(mProDialog);
                        UiUtils.showToast(AccountManageActivity.this, "提交失败");
                    }
                });
        req.setParams(params);
        // The request goes on the shared queue held by ShopModule, and the callbacks run when it
        // completes.
        ShopModule.getInstance().getRequestQueue().add(req);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast and a null return.
     * Text fields are only tested for emptiness, so a single space passes. The branch bank is
     * optional.
     */
    private Map<String, String> checkForm() {
        if (!MyApp.isLoginOK()) {
            UiUtils.showToast(this, "请先登录");
            return null;
        }

        String name = mNameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToast(this, "请输入开户姓名");
            return null;
        }

        String idCard = mCardInput.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            UiUtils.showToast(this, "请输入身份证号");
            return null;
        }

        String cardNo = mBankCardInput.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            UiUtils.showToast(this, "请输入银行卡号");
            return null;
        }

        String phone = mPhoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            UiUtils.showToast(this, "请输入开户时预留手机号");
            return null;
        }

        if(!checkAddress(mAddress)) {
            UiUtils.showToast(this, "请输入开户地区");
            return null;
        }

        if (mBank == null) {
            UiUtils.showToast(this, "请选择开户行");
            return null;
        }

        // The card object is built before the request is sent, from the same values that go into
        // the parameters.
        mBankCard = new BankCard();
        mBankCard.setCardHolder(name);
        mBankCard.setCardNo(cardNo);
        mBankCard.setIdCard(idCard);
        mBankCard.setBank(mBank);
        mBankCard.setBranchBank(mBranchBank);
        mBankCard.setAddress(mAddress);
        mBankCard.setPhone(phone);


        Map<String, String> params = new HashMap<String, String>();
        // The uid is the logged-in user's name; the login check above runs first.
        params.put("uid", MyApp.sUserInfo.mUsername);
        params.put("realname", name);
        params.put("CardID", idCard);
        params.put("bankID", cardNo);
        params.put("bank_id", String.valueOf(mBank.getId()));
        params.put("bankName", mBank.getName());
        // Optional keys: bankBranch only when a branch was picked, and region_id and region only
        // when the address has a district.
        if (mBranchBank != null) {
            params.put("bankBranch", mBranchBank.getName());
        }
        // checkAddress has already ensured that province and city are non-null here.
        params.put("province_id", String.valueOf((mAddress.getProvince().getId())));
        params.put("province", mAddress.getProvince().getName());
        params.put("city_id", String.valueOf((mAddress.getCity().getId())));
        params.put("city", mAddress.getCity().getName());
        AddressPart district = mAddress.getDistrict();
        if (district != null) {
            params.put("region_id", String.valueOf(district.getId()));
            params.put("region", district.getName());
        }
        params.put("mobile", phone);
        return params;
    }

    private void doChooseBranchBank() {
        // The branch dialog needs both the address and the bank, so the address message appears
        // first when both are missing.
        if (!checkAddress(mAddress)) {
            UiUtils.showToast(this, "请先选择开户地址");
            return;
        }
        if (mBank == null) {
            UiUtils.showToast(this, "请先选择开户行");
            return;
        }
        final BranchBankChooseDialog bbcd = new BranchBankChooseDialog(
                this, mAddress, mBank);
        bbcd.setOnBankSelectListener(new BankChooseDialog.OnBankSelectListener() {
            @Override
            public void onBankSelected(Bank bank) {
                // The listener dismisses the dialog itself before storing the choice.
                bbcd.dismiss();
                mBranchBank = bank;
                mChooseBranchBank.setText(bank.getName());
            }
        });
        bbcd.show();
    }

    /**
     * Only province and city are required; a null district still passes.
     */
    private boolean checkAddress(Address address) {
        if (address == null) {
            return false;
        }
        if (address.getProvince() == null || address.getCity() == null) {
            return false;
        }
        return true;
    }

    private void doChooseAddress() {
        // A new dialog is created on each click and kept in a field so the listener can read
        // getAddress from it.
        mAddrPickerDialog = new AddressPickerDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any button other than positive closes the dialog and keeps mAddress.
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            return;
                        }
                        // mAddress is kept when the pick is incomplete. In that case the
                        // dialog stays open after the toast.
                        Address address = mAddrPickerDialog.getAddress();
                        if (!checkAddress(address)) {
                            UiUtils.showToast(AccountManageActivity.this, "请选择开户地址");
                            return;
                        }
                        mAddress = address;
                        // The previous branch bank was chosen for the old address, so it is
                        // cleared together with its label.
                        mBranchBank = null;
                        mChooseBranchBank.setText("");
                        dialog.dismiss();
                        // The region label changes together with mAddress, on the positive button.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AddressPart district = mAddress.getDistrict();
                            // With no district the label still ends with a space, e.g. "Province
                            // City ".
                            String districtName = "";
                            if (district != null) {
                                districtName = district.getName();
                            }
                            mChooseRegion.setText(mAddress.getProvince().getName()
                                    + " "
                                    + mAddress.getCity().getName()
                                    + " "
                                    + districtName);
                        }
                    }
                }
        );
        mAddrPickerDialog.show();
    }

    private void doChooseBank() {
        BankChooseDialog bcd = new BankChooseDialog(
                this,
                new BankChooseDialog.OnBankSelectListener() {
                    @Override
                    public void onBankSelected(Bank bank) {
                        mBank = bank;
                        // A branch belongs to the previous bank, so it is cleared before the new
                        // bank name is shown.
                        mBranchBank = null;
                        mChooseBranchBank.setText("");
                        mChooseBank.setText(bank.getName());
                    }
                }
        );
        bcd.show();
    }
}
