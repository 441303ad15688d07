/*
 * Screen with a two-item grid: a bluetooth item at position 0 and a health-advisor item at
 * position 1, each built from an icon and two strings. A tap first marks the item selected in
 * MoreGridAdapter. Position 1 then opens a confirm dialog handled by MoreDialogCallback. Any other
 * position launches the external acupoint activity if that app is installed, or else shows a
 * confirm dialog suggesting installation.
 */
package com.welnenix.moxibustadvisor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class MAMoreActivity extends Activity implements AdapterView.OnItemClickListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		findViewById(R.id.btn_back).setOnClickListener(new MoreBackClickListener(this));
		gridView = (GridView)findViewById(R.id.gridcontainer);
		// The order in which items are added fixes the positions that onItemClick tests.
		items.add(new MoreItem(this, R.drawable.jdfscan, R.string.bluetooth, R.string.need_bluetooth));
		items.add(new MoreItem(this, R.drawable.ha, R.string.healthadvisor, R.string.no_healthadvisor));
		
		adapter = new MoreGridAdapter(this, items, R.layout.moreitem, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private GridView gridView = null;
	private MoreGridAdapter adapter = null;
	ArrayList items = new ArrayList();
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Only clicks that come from this grid are handled.
		if(parent == gridView) {
			adapter.setSelectedPosition(position);
			if(position == 1) {
				// 健康顾问应用
				new ConfirmDialog(this, 
						new MoreDialogCallback(this), 
						getResources().getString(R.string.more_confirm), 
						getResources().getString(R.string.ok), 
						getResources().getString(R.string.dialog_cancel));
			} else {
				if(MoxaMainActivity.isAcupointAppInstalled(this)) {
					Intent startApp = new Intent();
					startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The explicit component targets AcupointForMoxa in the com.syrodex.acupoint
					// package, and NEW_TASK starts it in its own task.
					startApp.setComponent(new ComponentName("com.syrodex.acupoint", "com.syrodex.acupoint.AcupointForMoxa"));
					startApp.addCategory("com.welnenix.app");
					this.startActivity(startApp);
				} else {
					// 提示安装经络穴位应用
					new ConfirmDialog(this, 
							new MoreDialogCallbackAlt(this), 
							getResources().getString(R.string.more_confirm_acupoint), 
							getResources().getString(R.string.ok), 
							getResources().getString(R.string.dialog_cancel));
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// Back finishes the screen directly and reports the key as handled; every other key gets
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

}
