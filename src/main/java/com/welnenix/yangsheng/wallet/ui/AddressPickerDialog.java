/*
 * Lets the user pick a province, a city and an optional district from a grid, filling three text
 * fields that act as tabs for the levels. Focusing a field loads that level's regions from
 * AddressManager into the grid, using the part chosen one level above as parent. Clicking a grid
 * item stores it, clears the levels below and moves focus down, and that focus change triggers the
 * next load. checkAddress and getAddress read the stored parts once picking is done, and onStop
 * releases the manager.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.model.AddressManager;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UiUtils;

import java.util.List;

public class AddressPickerDialog extends CustomDialog implements
        AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    private GridView mGridView;
    private EditText mProvinceEt;
    private EditText mCityEt;
    private EditText mDistrictEt;
    /**
     * Selected part per level; a choice at one level resets the levels below it to null.
     */
    private AddressPart mProvince;
    private AddressPart mCity;
    private AddressPart mDistrict;
    private RegionAdatper mRegionAdapter;
    private AddressManager mAddressManager;

    public AddressPickerDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddressManager = new AddressManager(getContext());
        mRegionAdapter = new RegionAdatper(getContext());
        // mGridView is assigned only in onCreateContentView, so that method must have run before
        // the adapter is attached here. Provinces are then loaded with parent 1 at level 1, so the
        // grid is filled before any field takes focus.
        mGridView.setAdapter(mRegionAdapter);
        loadRegions(1, 1);
    }

    /**
     * District is optional: a province and a city are enough for a valid address.
     */
    public boolean checkAddress() {
        return mProvince != null && mCity != null;
    }

    /**
     * Checks nothing and may return a null district, so call checkAddress first.
     */
    public Address getAddress() {
        Address address = new Address();
        address.setProvince(mProvince);
        address.setCity(mCity);
        address.setDistrict(mDistrict);
        return address;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAddressManager.release();
    }

    @Override
    protected View onCreateContentView() {
        Context ctx = getContext();
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.wallet_dialog_region_picker, null);
        mProvinceEt = (EditText) contentView.findViewById(R.id.et_province);
        mCityEt = (EditText) contentView.findViewById(R.id.et_city);
        mDistrictEt = (EditText) contentView.findViewById(R.id.et_district);

        mGridView = (GridView) contentView.findViewById(R.id.location_grid);
        mGridView.setOnItemClickListener(this);

        mProvinceEt.setOnFocusChangeListener(this);
        mCityEt.setOnFocusChangeListener(this);
        mDistrictEt.setOnFocusChangeListener(this);
        return contentView;
    }

    /**
     * Indices match AddressPart types (1 province, 2 city, 3 district), as in changeFocus; any
     * other value does nothing.
     */
    private void cleanPicker(int viewIndex) {
        switch (viewIndex) {
            case 1:
                mProvinceEt.setText("");
                mProvince = null;
                break;
            case 3:
                mDistrictEt.setText("");
                mDistrict = null;
                break;
            case 2:
                mCityEt.setText("");
                mCity = null;
                break;
        }
    }

    private void changeFocus(int viewIndex) {
        switch (viewIndex) {
            case 2:
                mCityEt.requestFocus();
                break;
            case 3:
                mDistrictEt.requestFocus();
                break;
            case 1:
                mProvinceEt.requestFocus();
                break;
        }
    }

    /**
     * Picking a province clears city and district and focuses the city field, whose focus listener
     * then loads that province's cities. Picking a city does the same one level down, and a
     * district pick moves no focus. For example, choosing a new province after a full address
     * leaves only the province set, so checkAddress returns false until a city is picked again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AddressPart part = mRegionAdapter.getList().get(position);
        System.out.println("type:" + part.getType());
        int type = part.getType();
        switch (type) {
            case 3:
                mDistrict = part;
                mDistrictEt.setText(part.getName());
                break;
            case 2:
                mCity = part;
                mCityEt.setText(part.getName());
                cleanPicker(3);
                changeFocus(3);
                break;
            case 1:
                mProvince = part;
                mProvinceEt.setText(part.getName());
                cleanPicker(2);
                cleanPicker(3);
                changeFocus(2);
                break;
        }
    }

    private void loadRegions(int parentId, int level) {
        // Without mounted storage a toast is shown and the grid keeps its previous list.
        if (!PubFunc.isSdcardMounted()) {
            UiUtils.showToast(getContext(), R.string.sdcard_cannot_read);
            return;
        }

        List<AddressPart> parts = mAddressManager.getAddressParts(parentId,
                level);
        mRegionAdapter.setList(parts);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus loads data; losing focus never reloads the grid.
        if (!hasFocus)
            return;

        System.out.println("---on focus change---");
        int id = v.getId();
        if (id == R.id.et_province) {
            loadRegions(1, 1);
        }

        if (id == R.id.et_city) {
            // Each lower level needs its parent. Focusing the city field with no province shows a
            // toast and leaves the grid as it was, and the district field does the same without a
            // city.
            if (mProvince != null) {
                loadRegions(mProvince.getId(), 2);
            } else {
                UiUtils.showToast(getContext(), "请先选择省份");
            }
        }

        if (id == R.id.et_district) {
            if (mCity != null) {
                loadRegions(mCity.getId(), 3);
            } else {
                UiUtils.showToast(getContext(), "请先选择城市");
            }
        }
    }

    private class RegionAdatper extends ArrayListAdapter<AddressPart> {
        LayoutInflater inflater = null;

        public RegionAdatper(Context context) {
            super(context);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Reuses the recycled row as a TextView, so the root of list_item_single_line must be
            // a TextView or the cast throws ClassCastException.
            if (convertView == null) {
                tv = (TextView) inflater.inflate(
                        R.layout.list_item_single_line, null);
            } else {
                tv = (TextView) convertView;
            }

            AddressPart part = (AddressPart) getItem(position);
            String name = part.getName();
            tv.setText(name);

            return tv;
        }
    }
}
