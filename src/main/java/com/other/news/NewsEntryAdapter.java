/*
 * Builds news rows in code and binds a NewsEntry to each. A new row gets a Holder with its picture
 * and two texts, and a reused row gets its Holder back through the view tag. Every bind starts an
 * AsyncLoadImage for the entry's head picture using the cache folder.
 */
package com.other.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.other.acupointEx.CenterOfNewsActivity;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;

import java.io.File;
import java.util.List;

/**
 * News rows: the head picture beside the title and summary. Unread entries have a bold title.
 */
public class NewsEntryAdapter extends ArrayListAdapter<NewsEntry> {
	private final File mCacheDir;

	public NewsEntryAdapter(Context context, List<NewsEntry> list, File cacheDir, ListView listView) {
		super(context);
		setList(list);
		mCacheDir = cacheDir;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The padding is 8 dp in pixels, and the picture is 10 by 8 times that. For example,
			// at density 2 the padding is 16 px and the picture is 160 by 128 px.
			int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(mContext);
			row.setPadding(pad, pad, pad, pad);
			holder.image = new ImageView(mContext);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(holder.image, new LinearLayout.LayoutParams(pad * 10, pad * 8));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			holder.title = new TextView(mContext);
			holder.title.setTextSize(16);
			holder.title.setTextColor(Color.BLACK);
			holder.summary = new TextView(mContext);
			holder.summary.setTextSize(13);
			holder.summary.setTextColor(Color.GRAY);
			texts.addView(holder.title);
			texts.addView(holder.summary);
			// Width 0 with weight 1 gives the text column all the width left beside the picture.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		NewsEntry entry = mList.get(position);
		holder.title.setText(entry.getTitle());
		// Only entries whose tag equals NOREAD_TAG are bold. Any other tag, including null, sets
		// the title back to normal, which a reused row needs.
		holder.title.setTypeface(null, CenterOfNewsActivity.NOREAD_TAG.equals(entry.getTag()) ? Typeface.BOLD : Typeface.NORMAL);
		holder.summary.setText(entry.getSummary());
		// Clearing first keeps a reused row from showing the previous entry's picture while the
		// new one loads. AsyncLoadImage's tag check discards a late result for the old URL.
		holder.image.setImageDrawable(null);
		new AsyncLoadImage(holder.image, entry.getHeadImgUrl(), mCacheDir, null);
		return convertView;
	}

	private static class Holder {
		ImageView image;
		TextView title;
		TextView summary;
	}
}
