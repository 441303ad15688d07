/*
 * Lists entries from a string array, adding one YSXFrame per name to the container. Each frame
 * gets its own click listener bound to this activity. The back button gets a listener bound to the
 * activity as well.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.other.utils.YSXFrame;

public class YSXActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(Layouts.ysx);
		
		Button backButton = (Button)findViewById(Ids.backButton);
		backButton.setOnClickListener(new YSXBackClickListener(this));
		
		LinearLayout container = (LinearLayout)findViewById(Ids.container);
		String[] ysxItems = getResources().getStringArray(Arrays.ysxNames);
		for(int i=0; i<ysxItems.length; i++){
			YSXFrame item = new YSXFrame(this);
			// Entries are numbered from 1 in array order.
			item.setItem(i + 1, ysxItems[i]);
			item.setOnItemClickListener(new YSXFrameClickListener(this));
			container.addView(item);
		}
	}

}
