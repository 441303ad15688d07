/*
 * Fills each row of a single-choice list with the device description from XBluetoothService, and
 * checks the row whose address equals the one given at construction.
 */
package com.welnenix.moxibustadvisor;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.welnenix.bluetooth.XBluetoothService;

import java.util.ArrayList;

/**
 * The devices found, by their display name; the connected one is checked.
 */
public class BluetoothDeviceAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Fixed when the adapter is built; a null or unmatched address leaves every row unchecked.
	 */
	private final String selectedAddress;
	/**
	 * Read in place, so devices added to this list show after notifyDataSetChanged; entries must
	 * be BluetoothDevice objects.
	 */
	private final ArrayList devices;

	public BluetoothDeviceAdapter(Context context, String selectedAddress, ArrayList devices) {
		this.context = context;
		this.selectedAddress = selectedAddress;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when there is one; the platform's single-choice layout is a
		// CheckedTextView, so both casts hold.
		CheckedTextView view = (CheckedTextView) convertView;
		if (view == null) {
			view = (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		BluetoothDevice device = (BluetoothDevice) devices.get(position);
		view.setText(XBluetoothService.getDeviceDes(device));
		view.setChecked(device.getAddress().equals(selectedAddress));
		return view;
	}
}
