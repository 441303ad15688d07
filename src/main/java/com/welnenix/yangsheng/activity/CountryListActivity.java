/*
 * Shows a selectable list of countries with their dialing codes, loaded from a bundled JSON asset.
 * onCreate shows a progress dialog, then readLocalData reads and parses the asset on a worker
 * thread, pairs the parallel name and code lists into Country objects and posts them to the
 * main-thread handler, which installs the adapter and dismisses the dialog. Tapping a row returns
 * the chosen name and code to the caller under the COUNTRY and CODE extra keys with RESULT_OK and
 * closes the screen.
 */
package com.welnenix.yangsheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.Country;
import com.welnenix.yangsheng.util.CountryList;
import com.welnenix.yangsheng.util.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends Base2Activity {
	/**
	 * Extra keys read back by callers in onActivityResult, as ForgotPasswdActivity does.
	 */
	public static final String COUNTRY=  "country";
	public static final String CODE =  "code";
	private ListView listView;
	
	private List<String> country;
	private List<String> code;
	private ProgressDialog dialog;
	private final int LOAD_DATA_OK = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_country_list);
		setCaption(getString(R.string.country_list_tips_text));
		// The dialog is shown before loading starts and is dismissed only by the handler once the
		// adapter is set.
		showDialog();
		listView = (ListView) findViewById2(R.id.list_country_list);
		listView.setOnItemClickListener(listener);
		readLocalData();
	}
	
	private void readLocalData(){
		// Reading and parsing run off the main thread, and the result reaches the views only
		// through the handler, since views must be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String content = readData();
					Gson gson = new Gson();
					CountryList countryInfoList = gson.fromJson(content,CountryList.class);
					country = countryInfoList.getData().getCountry();
					code = countryInfoList.getData().getCode();
					List<Country> countryList =  buildCountry() ;
					Message message = Message.obtain();
					message.what = LOAD_DATA_OK;
					message.obj = countryList;
					// The list is delivered 300 ms later rather than at once, so the loading
					// dialog stays up at least that long.
					handler.sendMessageDelayed(message, 300);
					
					System.out.println(country.size());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Zips the parsed name and code lists by index, so entry i of each belongs together. If either
	 * list is missing or their sizes differ, for example 3 names and 2 codes, it returns an empty
	 * list and the screen shows no rows.
	 */
	private List<Country> buildCountry(){
		List<Country> list = new ArrayList<Country>();
		if (country == null  || code == null || country.size() != code.size()) {
			return list;
		}
		for(int i=0; i < country.size(); i++ ){
			Country ct = new Country();
			ct.setCountry(country.get(i));
			ct.setCode(code.get(i));
			list.add(ct);
		}
		return list;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and it can set the adapter.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == LOAD_DATA_OK ){
				List<Country> countryList = (List<Country>) msg.obj;
				listView.setAdapter(new CountryListAdapter(countryList, CountryListActivity.this));
				dismissDialog();
			}
		}
		
	};
	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Looks up the Country by position, not by item id, because the adapter reports 0 as
			// the id of every row.
			Object item = parent.getAdapter().getItem(position);
			if(item instanceof  Country){

				Country country = (Country)item;
				Intent i = new Intent();
				i.putExtra(COUNTRY,country.getCountry());
				i.putExtra(CODE,country.getCode());
				setResult(RESULT_OK,i);
				finish();
			}

		}
	};
	
	private void showDialog(){
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.data_is_loading));
		dialog.show();
	}
	
	private void dismissDialog(){
		// Clearing the field makes later calls do nothing.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	
	/**
	 * Reads the whole asset into memory in 1024-byte chunks and decodes it as UTF-8 only at the
	 * end, so a multi-byte character split across two chunks still decodes correctly. Both streams
	 * are closed in finally whether reading succeeds or throws, and close failures are only
	 * logged.
	 */
	private String readData() throws IOException {
		InputStream inputStream = null;
		ByteArrayOutputStream outStream = null;
		try{
			inputStream =  getAssets().open("data/country.json");
			
			
			outStream = new ByteArrayOutputStream(4096);
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len=inputStream.read(buffer, 0, buffer.length))!=-1) {
				outStream.write(buffer, 0, len);
			}
			
			return new String(outStream.toByteArray(), Charset.forName("UTF-8"));
		}finally{
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	private class CountryListAdapter extends BaseAdapter{
		private List<String> countryNames;
		private Context context;
		private List<String> codes;
		private List<Country> country;
		public CountryListAdapter(List<String> countryNames ,List<String> codes, Context context){
			this.countryNames = countryNames;
			this.codes = codes;
			this.context = context;
		}

		public CountryListAdapter(List<Country> country ,Context context){
			this.country = country;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return country == null ? 0 : country.size();
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public Country getItem(int position) {
			return country.get(position);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a row only when no recycled view is given, caching its two TextViews in a
			// Holder tag so recycled rows skip the lookups.
			if(view == null){
				Holder holder = new Holder();
				view = LayoutInflater.from(context).inflate(R.layout.item_list_country, null);
				holder.countryName = (TextView) view.findViewById(R.id.text_country_item);
				holder.countryCode = (TextView) view.findViewById(R.id.text_code_item);
				view.setTag(holder);
			}
			Holder holder = (Holder) view.getTag();
			DensityUtil.dip2px(10);
			holder.countryName.setTextSize(16);
			Country item = getItem(position);
			String aCountry = item.getCountry();
			String aCode = item.getCode();
			holder.countryName.setText(aCountry);
			holder.countryCode.setText(aCode);
			return view;
		}

		private class Holder{
			private TextView countryName;
			private TextView countryCode;
		}
	}
}
