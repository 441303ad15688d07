/*
 * Shows a grid of image paths passed in the "data" string-list extra. The tapped path is returned
 * to the caller under "selFilePath" with RESULT_OK. The activity forwards resume, stop and destroy
 * to the inner page that builds the grid.
 */
package com.melderio.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.activity.MainPopupPage;

import java.util.List;

public class ShowAlbumImageActivity extends Base2Activity {
	private ShowAlbumImage mMainPage = null;
	private boolean mIsFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The page is built here, so the lifecycle forwards below always have it.
		mMainPage = new ShowAlbumImage(this);
		setContentView2(mMainPage);
		super.setTitleVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMainPage.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mMainPage.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMainPage.onDestroy();
	}

	private class ShowAlbumImage extends MainPopupPage implements View.OnClickListener {
		private GridView mGridView;
		private List<String> list;
		private ChildAdapter adapter;
		
		public ShowAlbumImage(Activity activity) {
			super(activity, R.layout.activity_show_albumimage);
			initView();
		}
		
		private void initView() {
			setCaption(R.string.from_album);
			mGridView = (GridView) findViewById(R.id.child_grid);
			list = ShowAlbumImageActivity.this.getIntent().getStringArrayListExtra("data");
			adapter = new ChildAdapter(ShowAlbumImageActivity.this, list,mGridView);
			mGridView.setAdapter(adapter);

			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This intent only carries the result back to the caller; nothing starts
					// CropImageActivity here.
					Intent intent = new Intent(ShowAlbumImageActivity.this,CropImageActivity.class);
					intent.putExtra("selFilePath",list.get(position));
					ShowAlbumImageActivity.this.setResult(RESULT_OK, intent);
					finish();
				}
			});
			/* 通过相册获取图片结束 */
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	
}
