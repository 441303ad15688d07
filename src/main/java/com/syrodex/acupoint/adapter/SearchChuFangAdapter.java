/*
 * Binds a flat list of recipe items to rows that show each item's name and zhengzhuang text, with
 * the current keyword highlighted in red. Views are reused through a holder kept in each row's
 * tag, so lookups by id happen only when a row is first inflated.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.database.AjzbbDataDB;

public class SearchChuFangAdapter extends ArrayListAdapter<AjzbbDataDB.DataItem> {
	private String mKeyword = null;

	public SearchChuFangAdapter(Context context) {
		super(context);
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup arg2) {
		View view = convertView;
		ViewHolder holder = null;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_search_chufang, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) view.findViewById(R.id.textview_title);
			holder.tvContent = (TextView) view
					.findViewById(R.id.textview_content);
			view.setTag(holder);
		}

		// The keyword is read at bind time, so rows already on screen change only after they are
		// bound again following setKeyword.
		AjzbbDataDB.DataItem chufang = mList.get(pos);
		holder.tvTitle.setText(getHtmlText(chufang.name, mKeyword));
		holder.tvContent.setText(getHtmlText(chufang.zhengzhuang, mKeyword));

		return view;
	}

	private class ViewHolder {
		TextView tvTitle = null;
		TextView tvContent = null;
	}

	/**
	 * Every occurrence of the keyword is wrapped in a red font tag before the text is parsed as
	 * HTML; an empty or null keyword leaves the text as it is.
	 */
	private Spanned getHtmlText(String content, String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return Html.fromHtml(content);
		} else {
			content = content.replace(keyword, "<font color=\"#ff0000\">"
					+ keyword + "</font>");
			return Html.fromHtml(content);
		}
	}
}
