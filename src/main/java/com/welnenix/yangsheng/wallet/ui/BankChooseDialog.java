/*
 * Shows a searchable list of banks grouped under header rows and reports the chosen bank through
 * OnBankSelectListener. onCreate sends a POST request for the banks. When the response's error
 * code is 0, the banks are parsed into a BankStore, a background task groups and sorts them, and
 * its completion sets mItems and attaches a new adapter. Typing in the search field switches
 * mItems between the grouped list and search results. Until the task finishes there is no adapter,
 * so clicks and searches do nothing.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.wallet.bean.Bank;
import com.welnenix.yangsheng.wallet.bean.BankGroup;
import com.welnenix.yangsheng.wallet.bean.TypeProtocol;
import com.welnenix.yangsheng.wallet.utils.BankStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankChooseDialog extends ChooseDialog
        implements AdapterView.OnItemClickListener, TextWatcher {
    private LayoutInflater mInflater;
    private BankStore mBankStore;
    private BankAdapter mBankAdapter;
    /**
     * Shared by the adapter and the search handler. Each item is a group header of type 0 or a
     * Bank of type 1, and the adapter reads the list at draw time, so replacing it must be
     * followed by notifyDataSetChanged.
     */
    private List<TypeProtocol> mItems;
    private OnBankSelectListener mListener;

    public interface OnBankSelectListener {
        public void onBankSelected(Bank bank);
    }

    private class BankAdapter extends BaseAdapter {
        class ViewHolder {
            ImageView icon;
            TextView text;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public TypeProtocol getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The item type doubles as the view type, so it must stay within 0 and
            // getViewTypeCount minus 1. Views are recycled per type, so getGroupView and
            // getItemView each receive only a convertView of the kind they built.
            return getItem(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    v = getGroupView(position, convertView);
                    break;
                case 1:
                    v = getItemView(position, convertView);
                    break;
            }
            return v;
        }

        public View getGroupView(int position, View convertView) {
            TextView tv;
            if (convertView == null) {
                // Headers are built in code rather than inflated, with padding on every side
                // except the left.
                tv = new TextView(getContext());
                int pad = getContext().getResources()
                        .getDimensionPixelSize(R.dimen.small_margin);
                tv.setPadding(0, pad, pad, pad);
                tv.setTextColor(getContext().getResources()
                        .getColor(R.color.dark_gray));
            } else {
                tv = (TextView) convertView;
            }

            BankGroup group = (BankGroup) getItem(position);
            tv.setText(group.getGroupName());
            return tv;
        }

        public View getItemView(int position, View convertView) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.bank_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.text = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Bank bank = (Bank) getItem(position);
            holder.text.setText(bank.getName());
            return convertView;
        }
    }

    private class GroupSortTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            mBankStore.groupAndSort();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mItems = mBankStore.getGroupBanks();
            mBankAdapter = new BankAdapter();
            mListView.setAdapter(mBankAdapter);
        }
    }

    public BankChooseDialog(Context context, OnBankSelectListener listener) {
        super(context);
        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHint.setVisibility(View.GONE);
        mSearchEt.setHint(R.string.keywords_filter_hint);
        mListView.setOnItemClickListener(this);
        mSearchEt.addTextChangedListener(this);
        loadBanks();
    }

    private void loadBanks() {
        CustomStringRequest req = new CustomStringRequest(Method.POST,
                "https://fx.wallet-service.example/mobile/GetBankInfo.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                System.out.println("resp=>" + resp);
                // Acts only when the error field is 0. Any other code, a JSON error (which is
                // printed) or a network error leaves the list empty.
                try {
                    JSONObject jsonObj = new JSONObject(resp);
                    int success = jsonObj.getInt("error");
                    if (success == 0) {
                        JSONArray array = jsonObj.getJSONArray("bank");
                        List<Bank> banks = Bank.parseListFrom(array);
                        // A new BankStore is built per successful response. The task starts only
                        // after it is assigned, because doInBackground reads mBankStore.
                        mBankStore = new BankStore(getContext(), banks);
                        new GroupSortTask().execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        ShopModule.getInstance().getRequestQueue().add(req);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Header rows have type 0 and are ignored; any other row is cast to Bank. The dialog is
        // dismissed before the listener is called.
        TypeProtocol tp = mBankAdapter.getItem(position);
        int itemType = tp.getType();
        if (itemType == 0)
            return;

        Bank bank = (Bank) tp;
        dismiss();

        if (mListener != null) {
            mListener.onBankSelected(bank);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Returns until loading has finished, since both the store and the adapter are needed.
        // Clearing the field restores the grouped list, and any text shows the store's search
        // results.
        if (mBankStore == null || mBankAdapter == null)
            return;

        String text = s.toString();
        if (TextUtils.isEmpty(text))
            mItems = mBankStore.getGroupBanks();
        else {
            if (mBankStore != null) {
                mItems = mBankStore.searchBy(text);
            }
        }
        mBankAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
