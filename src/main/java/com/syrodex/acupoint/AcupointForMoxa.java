/*
 * Shows a loading screen, makes sure a required resource set is ready, then forwards to
 * AcupointActivity in run mode 1 and closes itself. If HaResouceComb.isResourceReady reports the
 * resources missing, it launches HaResouceComb with request code 100 and waits. onActivityResult
 * then either forwards on RESULT_OK or shows a centered long toast with the no-space message and
 * finishes.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.jx.HaResouceComb;

public class AcupointForMoxa extends Activity {
	private void startAcupoint() {
		Intent intent = new Intent(this, AcupointActivity.class);
		intent.putExtra("com.other.acupointEx.runmode", 1);
		startActivity(intent);
		// Calling finish after startActivity takes this loading screen off the back stack, so
		// going back from AcupointActivity does not land here.
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored and leave this activity open.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				startAcupoint();
			} else {
				Toast toast = Toast.makeText(this, getText(R.string.sdcard_nospace).toString(), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		if (!HaResouceComb.isResourceReady(this, 1)) {
			Intent intent = new Intent(this, HaResouceComb.class);
			intent.putExtra("com.jx.healthaadvisor.combmode", 2);
			startActivityForResult(intent, 100);
		} else {
			startAcupoint();
		}
	}
}
