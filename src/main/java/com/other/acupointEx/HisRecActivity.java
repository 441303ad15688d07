/*
 * Shows a grid of buttons, one per text returned by TextListLoader, inside a layout sized to fit
 * between the top and bottom bars. onCreate first reads the screen metrics and the column count
 * that populateButtons needs, then builds the grid. Each item button uses this activity as its
 * click listener. A tap opens XueWeiActivity with the button's text. The back and menu buttons get
 * their own listener objects bound to this activity.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.other.utils.TextListLoader;

import java.util.ArrayList;

public class HisRecActivity extends Activity implements OnClickListener{

	ArrayList items;
	private DisplayMetrics metrics;
	private int cellSize;				//Button size
	private int columnCount;			//Column for text put
	RelativeLayout buttonLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(Layouts.hisRec);
		
		//Size parameters
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cellSize = getResources().getDimensionPixelSize(Dimens.columnWidth);
		// Columns are how many whole cells fit across the screen; for example a 720-pixel width
		// and 160-pixel cells give 4.
		columnCount = metrics.widthPixels / cellSize;
		
		//Return Button
		Button backButton = (Button)findViewById(Ids.backButton);
		backButton.setOnClickListener(new HisRecBackClickListener(this));
		
		items = TextListLoader.loadTexts(this);
		
		//Put Buttons
		buttonLayout = (RelativeLayout)findViewById(Ids.buttonLayout);
		ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
		// The grid area takes the screen height left after subtracting the top and bottom bar
		// heights.
		params.height = (int) (metrics.heightPixels - getResources().getDimension(Dimens.topBarHeight) - getResources().getDimension(Dimens.bottomBarHeight));
		buttonLayout.setLayoutParams(params);
		buttonLayout.setBackgroundResource(Drawables.layoutBackground);
		populateButtons(buttonLayout);
		
		Button menuButton = (Button)findViewById(Ids.menuButton);
		menuButton.setOnClickListener(new HisRecMenuClickListener(this));
		
	}
	
	private void populateButtons(RelativeLayout parent){
		
		// The full width is split evenly, so buttons grow past cellSize to use the remainder: 720
		// / 4 gives 180-pixel buttons.
		int buttonSize = metrics.widthPixels / columnCount;
		int buttonHeight = (int) getResources().getDimension(Dimens.cellHeight);
		int lastId = 0;
		for(int i=0; i<items.size(); i++){
			
			// Ids run from 1 upward by list index, and the BELOW and RIGHT_OF rules depend on that
			// to find earlier buttons.
			lastId = i + 1;
			
			Button button = new Button(this);
			button.setBackgroundResource(Drawables.buttonBackground);
			button.setId(lastId);
			button.setGravity(Gravity.CENTER);
			button.setText((CharSequence) items.get(i));
			button.setTextColor(Color.WHITE);
			button.setTextSize(16);
			button.setOnClickListener(this);
			
			// Represents the layout params
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonHeight);
			
			//Layout
			if((i % columnCount) == 0){
				
				params.setMargins(1, 8, 1, 0);
				if(i == 0){
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}else{
					// A row start sits under the button one row up; with 4 columns, index 4 (id 5)
					// goes below id 1.
					params.addRule(RelativeLayout.BELOW, lastId - columnCount);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
				
			}else{
				
				params.setMargins(1, 0, 1, 0);
				// Other cells chain to the right of the previous button and share its bottom edge,
				// so each row stays level.
				params.addRule(RelativeLayout.RIGHT_OF, lastId - 1);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, lastId - 1);
				
			}
			
			parent.addView(button, params);
			lastId++;
		}
		
		// A blank row with large text is placed under the last button to leave empty space after
		// the grid.
		TextView textView = new TextView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setText("  ");
		textView.setTextSize(36);
		// After a non-empty loop the trailing increment leaves lastId at items.size()+1, so
		// subtracting one gives the last button's id.
		lastId = lastId - 1;
		params.addRule(RelativeLayout.BELOW, lastId);
		parent.addView(textView, params);
		
	}
	
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this,XueWeiActivity.class);
		// The tapped button's text is the only payload, stored with the package name as the extra
		// key.
		intent.putExtra(getPackageName(), ((Button)view).getText());
		startActivity(intent);
		overridePendingTransition(Anims.enterAnim, Anims.exitAnim);
	}

}
