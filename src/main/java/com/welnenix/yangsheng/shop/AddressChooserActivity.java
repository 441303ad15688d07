/*
 * Lets the user pick a province, a city and an optional district from three cascading spinners,
 * then returns the Address to the caller as extra "addr" with RESULT_OK. onCreate wires the views,
 * takes the shared request queue, the database helper and an AddressManager, then starts the
 * cascade at parent id 1. Selecting an item stores that part in mAddress and loads the next level,
 * so each list depends on the selection above it. The OK button first re-reads all three spinners,
 * then validates, then fills in a default district when none is selected.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.database.DBHelper;
import com.welnenix.yangsheng.model.AddressManager;
import com.welnenix.yangsheng.shop.adapter.RegionAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.AddressPart;
import com.welnenix.yangsheng.shop.net.RegionRequest;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.view.LoadingBar;

import java.util.ArrayList;

/**
 * Each spinner's tag holds its level, so this one selection callback serves all three.
 */
public class AddressChooserActivity extends Base2Activity implements
 	AdapterView.OnItemSelectedListener {
	public static final int TYPE_PROVINCE = 1;
	public static final int TYPE_CITY = 2;
	public static final int TYPE_DISTRICT = 3;
	private Spinner mProvinceSpinner;
	private Spinner mCitySpinner;
	private Spinner mDistrictSpinner;
	private Button mOK;
	private LoadingBar mLoadingBar;
	private RequestQueue mRequestQueue;
	private DBHelper mDBHelper;
	private AddressManager mAddressManager;
	private RegionAdapter mProvinceAdapter;
	private RegionAdapter mCityAdapter;
	private RegionAdapter mDistrictAdapter;
	private Address mAddress;
	private void initView() {
		mProvinceSpinner = (Spinner) findViewById2(R.id.province);
		mCitySpinner = (Spinner) findViewById2(R.id.city);
		mDistrictSpinner = (Spinner) findViewById2(R.id.district);
		mOK = (Button) findViewById2(R.id.ok);
		// Tags are boxed Integers, which onItemSelected unboxes to choose the level.
		mProvinceSpinner.setTag(TYPE_PROVINCE);
		mProvinceSpinner.setOnItemSelectedListener(this);
		mCitySpinner.setTag(TYPE_CITY);
		mCitySpinner.setOnItemSelectedListener(this);
		mDistrictSpinner.setTag(TYPE_DISTRICT);
		mDistrictSpinner.setOnItemSelectedListener(this);
		
		mProvinceAdapter = new RegionAdapter(this);
		mProvinceSpinner.setAdapter(mProvinceAdapter);
		mCityAdapter = new RegionAdapter(this);
		mCitySpinner.setAdapter(mCityAdapter);
		mDistrictAdapter = new RegionAdapter(this);
		mDistrictSpinner.setAdapter(mDistrictAdapter);
		mOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-reading the spinners makes mAddress match what is shown, including selections
				// set by loadRegions.
				updateAll();
				if(!checkAddress(mAddress)) {
					Toast.makeText(getBaseContext(),R.string.consignee_info_less,Toast.LENGTH_LONG).show();
					return;
				}
					
				// Because district is optional in checkAddress, a default district part is
				// inserted so the result always carries one.
				if(mAddress.getDistrict() == null) {
					mAddress.setDistrict(AddressPart.createDefault(TYPE_DISTRICT));
				}
				Intent intent = new Intent();
				// Address must be Parcelable or Serializable for this putExtra overload to accept
				// it.
				intent.putExtra("addr",mAddress);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		mLoadingBar = (LoadingBar) findViewById2(R.id.order_detail_loading_bar);
	}
	
	@Override
    protected void onDestroy() {
        // The manager is released only if onCreate got far enough to create it.
        if (mAddressManager != null) {
            mAddressManager.release();
        }
        super.onDestroy();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.choose_district);
		setContentView2(R.layout.activity_addr_chooser);
		initView();

		mRequestQueue = ShopModule.getInstance().getRequestQueue();
		mDBHelper = DBHelper.getInstance(this);
		mAddressManager = new AddressManager(this);
		mAddress = new Address();

		// Parent id 1 requests the top-level province list.
		loadRegions(TYPE_PROVINCE, 1);
	}
	
	private void updateAll() {
		// Province is read by position through its adapter. City and district use getSelectedItem,
		// which returns null for an empty spinner, so a missing city makes checkAddress fail.
		int p_position= mProvinceSpinner.getSelectedItemPosition();
		AddressPart p_ap = mProvinceAdapter.getItem(p_position);
		mAddress.setProvince(p_ap);
		
		AddressPart c_ap = (AddressPart) mCitySpinner.getSelectedItem();
		mAddress.setCity(c_ap);

		AddressPart d_ap = (AddressPart) mDistrictSpinner.getSelectedItem();
		mAddress.setDistrict(d_ap);
	}
	
	/**
	 * Reads from the local database when its data is imported and the SD card is mounted,
	 * otherwise from the server. Each level selects item 0 and loads the next level, so one
	 * province call fills all three spinners. The loading bar hides only once districts arrive, when
	 * a province has no cities, or on any network error.
	 */
	private void loadRegions(final int type, int parentId) {
		mLoadingBar.show();

		if (mDBHelper.isDataImported() && PubFunc.isSdcardMounted()) {
			// Local reads are synchronous, so the recursive calls fill all three levels before the
			// first call returns.
			ArrayList<AddressPart> list = mAddressManager
				.getAddressParts(parentId, type);

			switch (type) {
			case TYPE_PROVINCE:
				mProvinceAdapter.setList(list);
				mProvinceSpinner.setSelection(0);
				loadRegions(TYPE_CITY, mProvinceAdapter.getItem(0)
					.getId());
				break;
			case TYPE_CITY:
				mCityAdapter.setList(list);
				// A province without cities clears the districts and stops loading, and no
				// district query is made.
				if (list.isEmpty()) {
					mDistrictAdapter.setList(new ArrayList<AddressPart>());
					mLoadingBar.hide();
					break;
				}
				mCitySpinner.setSelection(0);
				loadRegions(TYPE_DISTRICT, mCityAdapter.getItem(0)
					.getId());
				break;
			case TYPE_DISTRICT:
				mDistrictAdapter.setList(list);
				mDistrictSpinner.setSelection(0);
				break;
			}
			
			if(type == TYPE_DISTRICT) {
				mLoadingBar.hide();
			}
			
			System.out.println("load from local database");
		} else {
			System.out.println("load from web server");

			Response.ErrorListener errListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError e) {
					mLoadingBar.hide();
				}
			};

			Response.Listener<ArrayList<AddressPart>> listener = new Response
					.Listener<ArrayList<AddressPart>>() {

				@Override
				public void onResponse(ArrayList<AddressPart> result) {
					switch (type) {
					case TYPE_PROVINCE:
						mProvinceAdapter.setList(result);
						mProvinceSpinner.setSelection(0);
						AddressPart ap = mProvinceAdapter.getItem(0);
						loadRegions(TYPE_CITY, ap.getId());
						break;
					case TYPE_CITY:
						mCityAdapter.setList(result);
						if (result.isEmpty()) {
							mDistrictAdapter.setList(new ArrayList<AddressPart>());
							mLoadingBar.hide();
							break;
						}
						mCitySpinner.setSelection(0);
						AddressPart temp = mCityAdapter.getItem(0);
						loadRegions(TYPE_DISTRICT, temp.getId());
						break;
					case TYPE_DISTRICT:
						mDistrictAdapter.setList(result);
						mDistrictSpinner.setSelection(0);
						break;
					}
					if(type == TYPE_DISTRICT) {
						mLoadingBar.hide();
					}
				}
			};
			RegionRequest request = new RegionRequest(errListener, listener);
			// Type and parent id select which level's children the server returns.
			request.setType(type);
			request.setParentId(parentId);
			mRequestQueue.add(request);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
	   long id) {
		// The tag set in initView identifies which spinner fired.
		int type = (Integer) parent.getTag();
		Log.d("AddressEditDialog", "type:" + type);

		switch (type) {
		case TYPE_PROVINCE:
			AddressPart province = mProvinceAdapter.getItem(position);
			mAddress.setProvince(province);
			// Unlike the dialog, lower levels in mAddress are not cleared here; updateAll resyncs
			// them when OK is pressed.
			loadRegions(TYPE_CITY, province.getId());
			break;
		case TYPE_CITY:
			AddressPart city = mCityAdapter.getItem(position);
			mAddress.setCity(city);
			loadRegions(TYPE_DISTRICT,city.getId());
			break;
		case TYPE_DISTRICT:
			AddressPart district = mDistrictAdapter.getItem(position);
			mAddress.setDistrict(district);
			break;
		}		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	private boolean checkAddress(Address addr) {
		// True only when both province and city are non-null. For example, a province with an
		// empty city list leaves city null, so this returns false and the toast shows.
		if(addr == null) {
			return false;
		}
		
		AddressPart p = addr.getProvince();
		AddressPart c = addr.getCity();
		AddressPart d = addr.getDistrict();
		
		// 区县可以不选
		if(p != null
				&& c != null) {
			return true;
		} else {
			return false;
		}
	}

}
