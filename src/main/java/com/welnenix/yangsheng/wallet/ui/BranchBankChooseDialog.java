/*
 * Shows a list of branch banks to pick from, plus a text field for typing a branch name, and
 * reports the choice through the bank-select listener. The list view and search field come from
 * ChooseDialog. onCreate fills the list and wires two paths. Tapping a row dismisses the dialog
 * and reports that row's Bank. The confirm button builds a new branch Bank from the typed text. If
 * no listener is set, both paths drop the selection without any notice.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.wallet.bean.Bank;

import java.util.ArrayList;

public class BranchBankChooseDialog extends ChooseDialog implements AdapterView.OnItemClickListener {
    private BranchBankAdapter mAdapter;
    private BankChooseDialog.OnBankSelectListener mListener;
    private Bank mBank;
    private Address mAddress;

    public BranchBankChooseDialog(Context context, Address address, Bank bank) {
        super(context);
        mAddress = address;
        mBank = bank;
    }

    public void setOnBankSelectListener(BankChooseDialog.OnBankSelectListener listener) {
        mListener = listener;
    }

    /**
     * Turns the search field text into a branch Bank with id -1 and the branch flag set. It
     * returns null only for empty text, so the confirm handler can show its toast instead of
     * reporting. Whitespace-only text is not empty and still yields a Bank.
     */
    private Bank checkInput() {
        String branchBankName = mSearchEt.getText().toString();
        if (TextUtils.isEmpty(branchBankName)) {
            return null;
        }
        Bank branchBank = new Bank(-1, branchBankName);
        branchBank.setBranch(true);
        return branchBank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because mListView and mSearchEt are assigned only when
        // the base dialog inflates its content there.
        mAdapter = new BranchBankAdapter(getContext());
        mAdapter.setList(loadData());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Unlike the row tap, this handler never calls dismiss(). On empty input it shows the
        // toast and returns without telling the listener.
        setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Bank bank = checkInput();
                    if (bank == null) {
                        UiUtils.showToast(getContext(), "请输入支行名称");
                        return;
                    }
                    if (mListener != null) {
                        mListener.onBankSelected(bank);
                    }
                }
            }
        });
    }

    /**
     * Builds the fixed four-entry list shown in the dialog, with ids 1 through 4.
     */
    private ArrayList<Bank> loadData() {
        ArrayList<Bank> banks = new ArrayList<>();
        banks.add(new Bank(1, "深圳福田支行"));
        banks.add(new Bank(2, "深圳南山支行"));
        banks.add(new Bank(3, "深圳宝安支行"));
        banks.add(new Bank(4, "深圳罗湖支行"));
        return banks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then reports the tapped row's Bank. position indexes the adapter list,
        // so row 0 yields the bank with id 1.
        dismiss();
        Bank bank = (Bank) mAdapter.getItem(position);
        if (mListener != null) {
            mListener.onBankSelected(bank);
        }
    }

    /**
     * Overrides ChooseDialog's false so the confirm button shows. Cancel stays hidden, so
     * CustomDialog.initView hides only the cancel button and the bottom divider.
     */
    @Override
    protected boolean showConfirmButton(Button positiveButton) {
        return true;
    }

    private class BranchBankAdapter extends ArrayListAdapter<Bank> {
        private LayoutInflater inflater;

        public BranchBankAdapter(Context context) {
            super(context);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item;
            // Reuses the recycled row when one is given. The root of list_item_single_line must be
            // a TextView for both casts to succeed.
            if (convertView == null) {
                item = (TextView) inflater.inflate(R.layout.list_item_single_line, null);
            } else {
                item = (TextView) convertView;
            }
            item.setText(((Bank) getItem(position)).getName());
            return item;
        }
    }
}
