/*
 * A dialog that collects a province, city, district and a free-text detail address, and hands the
 * Address to an OnConfirmListener. onCreate builds the views and requests provinces under parent
 * id 1 from the server. Each spinner selection records its part, clears the lower levels and
 * requests the next level's list. Confirm copies the text into the address, requires all four
 * parts, calls the listener if one is set and closes the dialog. Data comes only from the network,
 * and no selection is forced after a list loads.
 */
package com.welnenix.yangsheng.shop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.adapter.RegionAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.shop.net.RegionRequest;

import java.util.ArrayList;

/**
 * One instance serves as both the confirm button's click listener and the spinners' selection
 * listener.
 */
public class AddressEditDialog extends Dialog implements 
	View.OnClickListener, AdapterView.OnItemSelectedListener {
	public static final int TYPE_PROVINCE = 1;
	public static final int TYPE_CITY = 2;
	public static final int TYPE_DISTRICT = 3;

	/**
	 * Called with this dialog's Address only after checkAddress passes.
	 */
	public interface OnConfirmListener {
		void onConfirm(Address address);
	}

	private Spinner mProvinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mDistrictSpinner;
	private EditText mAddrEdit;
	private Button mConfirmButton;
	private RequestQueue mRequestQueue;
	
	private OnConfirmListener confirmListener;
	
	private RegionAdapter mProvinceAdapter;
	private RegionAdapter mCityAdapter;
	private RegionAdapter mDistrictAdapter;

	private Address mAddress;

	public void setConfirmListener(
		OnConfirmListener confirmListener) {
		// With no listener set, confirming only closes the dialog.
		this.confirmListener = confirmListener;
	}

	public AddressEditDialog(Context context) {
		super(context, R.style.OrderDialog);
		// Created at construction so selection callbacks always have an address to write into.
		mAddress = new Address();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestQueue = ShopModule.getInstance().getRequestQueue();
		setContentView(R.layout.shop_addr_edit);
		
		mAddrEdit = (EditText) findViewById(R.id.et_addr);
		mConfirmButton = (Button) findViewById(R.id.btn_confirm);
		mConfirmButton.setOnClickListener(this);
		mProvinceSpinner = (Spinner) findViewById(R.id.province);
		mCitySpinner = (Spinner) findViewById(R.id.city);
		mDistrictSpinner = (Spinner) findViewById(R.id.district);
		mProvinceSpinner.setTag(TYPE_PROVINCE);
		mProvinceSpinner.setOnItemSelectedListener(this);
		mCitySpinner.setTag(TYPE_CITY);
		mCitySpinner.setOnItemSelectedListener(this);
		mDistrictSpinner.setTag(TYPE_DISTRICT);
		mDistrictSpinner.setOnItemSelectedListener(this);
		
		mProvinceAdapter = new RegionAdapter(getContext());
		mProvinceSpinner.setAdapter(mProvinceAdapter);
		mCityAdapter = new RegionAdapter(getContext());
		mCitySpinner.setAdapter(mCityAdapter);
		mDistrictAdapter = new RegionAdapter(getContext());
		mDistrictSpinner.setAdapter(mDistrictAdapter);

		loadRegions(TYPE_PROVINCE, 1);
	}

	private void doCancel() {
		// Closes without calling the confirm listener.
		cancel();
	}

	private void doConfirm() {
		// The text is stored before validation, so it stays in mAddress even when the check fails.
		mAddress.setDetailAddr(mAddrEdit.getText().toString());
	
		if (!checkAddress()) {
			Toast.makeText(getContext(), R.string.info_no_complete_text, Toast.LENGTH_LONG).show();
			return;
		}
		if (confirmListener != null) {
			confirmListener.onConfirm(mAddress);
		}
		// The listener runs first, while the dialog is still showing; cancel then also fires any
		// cancel listener.
		cancel();
	}
	
	 private boolean checkAddress() {
	    	AddressPart p = mAddress.getProvince();
	    	AddressPart c = mAddress.getCity();
			AddressPart d = mAddress.getDistrict();
	    	
	    	// Every region level and a non-empty detail text are required. A province with no
	    	// cities leaves city null, so this returns false.
	    	if(p != null
	    			&& c != null
	    			&& d != null
	    			&& !TextUtils.isEmpty(mAddrEdit.getText().toString())) {
	    		return true;
	    	} else {
	    		return false;
	    	}
	    }

	private void loadRegions(final int type, int parentId) {		

			// Errors are ignored, which leaves the spinner's previous list in place.
			Response.ErrorListener errListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError e) {
				}
			};
			Response.Listener<ArrayList<AddressPart>> listener = new Response
					.Listener<ArrayList<AddressPart>>() {

				@Override
				public void onResponse(ArrayList<AddressPart> result) {
					// Only the list is replaced; spinner selection events then drive the next
					// level's load.
					switch (type) {
					case TYPE_PROVINCE:
						mProvinceAdapter.setList(result);
						break;
					case TYPE_CITY:
						mCityAdapter.setList(result);
						break;
					case TYPE_DISTRICT:
						mDistrictAdapter.setList(result);
						break;
					}
				}
			};
			RegionRequest request = new RegionRequest(errListener, listener);
			request.setType(type);
			request.setParentId(parentId);
			mRequestQueue.add(request);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The level comes from the tag set in onCreate.
		int type = (Integer) parent.getTag();
		Log.d("AddressEditDialog", "type:" + type);

		switch (type) {
		case TYPE_PROVINCE:
			AddressPart province = mProvinceAdapter.getItem(position);
			mAddress.setProvince(province);
			// Clearing lower levels stops a city or district from an earlier province being
			// confirmed before the new lists arrive.
			mAddress.setCity(null);
			mAddress.setDistrict(null);
			loadRegions(TYPE_CITY, province.getId());
			break;
		case TYPE_CITY:
			AddressPart city = mCityAdapter.getItem(position);
			mAddress.setCity(city);
			mAddress.setDistrict(null);
			loadRegions(TYPE_DISTRICT,city.getId());
			break;
		case TYPE_DISTRICT:
			AddressPart district = mDistrictAdapter.getItem(position);
			mAddress.setDistrict(district);
			break;
		}		
	}
	@Override
	public void onClick(View view) {
		doConfirm();
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
