/*
 * Shows one moxibustion knowledge entry as an expandable list of tagged sections, and turns its
 * prescription text into per-acupoint lists that can be saved or sent to another app. onCreate
 * reads the entry index, name and add mode from the intent. initUI then loads the entry text and
 * prescription from HaDataFactory, parses the prescription with getJiuLiaoData into the shared
 * HaTableViewOriginData, and splits the text into sections with getHaItems, which puts that table
 * data in the acupoint section. The add button (through RecipelAdapter) and excuteJiuLiao (through
 * a Bundle) both read those parallel lists. Clicking an acupoint name, in the table or in a link
 * span, opens an acupoint detail screen through the two inner click handlers.
 */
package com.jx;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.HaTableTextView.HaClickInt;
import com.jx.HaTableTextView.HaTableViewOriginData;
import com.jx.recipels.RecipelAdapter;
import com.other.acupointEx.XueWeiActivity;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.List;

public class HaItemContent extends Activity implements OnItemClickListener,
		OnClickListener {

	/**
	 * Package that receives the prescription in excuteJiuLiao; it is joined there with
	 * ".JAMainActivity" to form the explicit target component.
	 */
	public final static String CMD_PACKAGE = "com.jx.jiuadvisor";
	public final static String CMD_CLASSNAME = "com.jx.jiuadvisor.JAProgrameTableActivity";
	/**
	 * Bundle keys read by the receiving app. Each array key carries one value per acupoint, except
	 * CMD_NumArray, which carries one count per day.
	 */
	public static String CMD_PRG_NAME = "contentName";
	public static String CMD_PRG_INDEX = "contentIndex";
	public static String CMD_XWArray = "strXWArray";
	public static String CMD_ZJArray = "strZJArray";
	public static String CMD_TIArray = "strTIArray";
	public static String CMD_TEArray = "strTEArray";
	public static String CMD_NumArray = "numDayArray";
	public static String CMD_ZJNArray = "numZJArray";
	/**
	 * Intent extra that decides whether the add button may show; onCreate uses MODE_NEED_ADDBTN
	 * when it is absent.
	 */
	public final static String ADD_MODE = "com.jx.jiuadvisor.addmode";
	public final static int MODE_NEED_ADDBTN = 1;
	public final static int MODE_NOT_NEED_ADDBTN = 0;
	public static String TYPE_ADD_PROGRAME = "typeAddPrograme";

	public static String CMD_TYPE = "cmdType";

	private int mContentIndex = 0;
	private String mContentName = null;
	private HaDataFactory mDataF = null;
	private String mContent = ""; // 原始内容
	private String mChuFang = ""; // 方剂部分内容
	private RelativeLayout mGlobalLayout = null;
	private Button mExcuteBtn = null;

	/**
	 * After getHaItems this holds only the sections that found content, still in mItemTag order.
	 */
	private HaItem[] mItems = null; // 解析成Item形式的内容
	private ListView mContentLv = null;
	private HaContentAdapter mContentAdapter = null;
	private PopupWindow window = null;
	private ListView list = null;
	private Button submit = null;
	private Button cancel = null;
	HaSelectAdapter adapter = null;
	
	private Button sendBtn = null;
	private EditText msgEdit = null;
	
	/**
	 * Order matters: index 4, the acupoint tag, is the one mXueWeiIndex points at, and its content
	 * is replaced by the parsed table data.
	 */
	private final String[] mItemTag = { "【概述】", "【常见病因及症状】", "【病因分析与鉴别】",
			"【症状】", "【艾灸取穴】", "【按语】", "【案例】", "【灸药推荐】", "【典型案例】",
			"【艾灸体会】"

	}; // 部分灸疗知识数据tag
	public int mXueWeiPos = 4; // 灸疗知识tab页中穴位所在的位置(默认"艾灸取穴"页为穴位所在页)
	/**
	 * Fixed mItemTag index of the acupoint tag. getHaItems uses it to find that section again
	 * after empty sections are dropped and mXueWeiPos no longer indexes mItemTag.
	 */
	private int mXueWeiIndex = 4;

	private ArrayList<String> mXueWeiNameLst = new ArrayList<String>(100);
	/**
	 * One entry per day tag, appended by parseChuFangData. The state flag is the popup list's
	 * selection and is reset on submit or cancel.
	 */
	private ArrayList<HaCfItem> mChuFangLst = new ArrayList<HaCfItem>(20);

	/**
	 * Filled by getJiuLiaoData. Its lists are read in place by excuteJiuLiao, by the add button
	 * and, as the acupoint section's content, by the list adapter.
	 */
	HaTableViewOriginData mTableViewOriginData = new HaTableViewOriginData();

	private RecipelAdapter mRecipelAdapter = null;

	/**
	 * Copied from the ADD_MODE extra in onCreate before initUI reads it.
	 */
	int mCurrMode = MODE_NOT_NEED_ADDBTN;

	/**
	 * Parses mChuFang. Each day starts with <b>day</b>, and each acupoint is written as
	 * <x>name</x><point rule><temperature/time>. Every acupoint adds one entry to each of the
	 * name, rule, rule-count, temperature and time lists, so they stay parallel, and each day adds
	 * its acupoint count to numDayArray. Example: "<b>0</b><x>A</x><双穴><50/30><x>B</x><><>" gives
	 * names [A, B], rules [双穴, ""], counts [2, 1], temperatures [50, ""], times [30, ""] and days
	 * [2].
	 */
	private void getJiuLiaoData() {

		final String[] boldTag = { "<b>", "</b>" }; // 粗体标签
		final String[] xuewei_tag = { "<x>", "</x>" };
		final String[] angle_tag = { "<", ">" };
		final String[] strInZJ = { "双穴", "单穴", "患侧", "选三点", "左穴", "（四穴）" };
		// Matched to strInZJ by index: the rule text found in brackets sets how many points the
		// acupoint covers, e.g. "选三点" gives 3.
		final int[] numInZJ = { 2, 1, 1, 3, 1, 4 };

		ArrayList<String> strXWArray = new ArrayList<String>();
		ArrayList<String> strTEArray = new ArrayList<String>();
		ArrayList<String> strTIArray = new ArrayList<String>();
		ArrayList<String> strZJArray = new ArrayList<String>();
		ArrayList<Integer> numDayArray = new ArrayList<Integer>();
		ArrayList<Byte> numZJArray = new ArrayList<Byte>();

		// The lists are attached before parsing, so everything appended below is visible through
		// mTableViewOriginData.
		mTableViewOriginData.mXwArray = strXWArray;
		mTableViewOriginData.mTeArray = strTEArray;
		mTableViewOriginData.mTiArray = strTIArray;
		mTableViewOriginData.mZjArray = strZJArray;
		mTableViewOriginData.mNumArray = numDayArray;
		mTableViewOriginData.mZjCountArray = numZJArray;
		mTableViewOriginData.mIntCallBack = new HaXwLinkOpenDetail();

		int m = 0;
		String str = null;
		String tagContent = null;
		String dayContent = null;
		String xuewei = null;
		int numZj = 0;

		int start = 0;
		int ispos = 0;
		int a = 0;
		int b = 0;
		int xwNum = 1;
		int xwPos = 0; // 当天内容中下一个穴位的查找起点
		int pos = 0; // 当天内容中尖括号的查找起点
		String substr = null;
		String tmpStr = null;

		// Text after the first <extr> marker becomes the table's extra part.
		m = mChuFang.indexOf("<extr>");
		if (-1 != m) {
			mTableViewOriginData.mExtStr = mChuFang.substring(m
					+ "<extr>".length()); // 获得附加部分
		}

		str = mChuFang;

		while (true) {

			// a marks where the previous day's closing tag ended, so each pass finds the next day
			// tag; a missing <b> or </b> ends parsing.
			m = str.indexOf(boldTag[0], a);
			if (-1 == m) { // 无粗体标签, 则退出

				break;
			}

			b = str.indexOf(boldTag[1], m);
			if (-1 == b) { // 无终止标签，退出

				break;
			}

			a = b + boldTag[1].length();
			tagContent = str.substring(m + boldTag[0].length(), b);

			// A day's content runs from after its </b> to the next <b>, or to the end of the text
			// for the last day.
			m = str.indexOf(boldTag[0], a);
			if (-1 != m) { // 下个tag

				dayContent = str.substring(a, m);

			} else {

				dayContent = str.substring(a);

			}

			// Per-day counters restart here; xwNum ends as this day's acupoint count.
			xwNum = 0;
			start = 0;
			ispos = 0;
			xwPos = 0;
			while (true) {

				start = dayContent.indexOf(xuewei_tag[0], xwPos);
				if (-1 != start) {

					b = dayContent.indexOf(xuewei_tag[1], start);
					if (-1 == b) {

						break;
					}

					// The next acupoint search starts just past this <x>, while the bracket
					// searches below start from the closing tag position b.
					xwPos = start + xuewei_tag[0].length();

					xuewei = dayContent.substring(
							start + xuewei_tag[0].length(), b);

					xwNum++;

					strXWArray.add(xuewei);

				} else {

					break;
				}

				pos = b + xuewei_tag[1].length();
				numZj = 1;

				// The first bracket pair after the acupoint is the point rule. With no bracket the
				// rule is null and the count stays 1.
				ispos = dayContent.indexOf(angle_tag[0], pos);
				if (-1 != ispos) {

					b = dayContent.indexOf(angle_tag[1], ispos);
					if (-1 != b) {

						if (b > ispos + angle_tag[0].length()) { // 尖括号不为空

							substr = dayContent.substring(ispos
									+ angle_tag[0].length(), b);

							m = 0;
							for (; m < strInZJ.length; m++) {

								if (substr.equals(strInZJ[m])) {

									numZj = numInZJ[m];
									break;
								}
							}

							// The loop ran to the end without a match, so an unknown rule keeps
							// its text but counts as one point.
							if (m == strInZJ.length) {

								Log.v("itemContent", "no found zj: " + substr);

								numZj = 1; // 没有找到则默认是一维度
							}

						} else { // 尖括号为空

							substr = "";

							numZj = 1;
						}

					} else {

						substr = null;
					}

				} else {

					substr = null;
				}

				pos = b + angle_tag[1].length();
				strZJArray.add(substr);

				numZJArray.add((byte) numZj);

				// The second bracket pair holds "temperature/time", and either side may be
				// missing. With no pair, null is stored for both.
				ispos = dayContent.indexOf(angle_tag[0], pos);
				if (-1 != ispos) {

					b = dayContent.indexOf(angle_tag[1], ispos);
					if (-1 != b) {

						tmpStr = dayContent.substring(ispos
								+ angle_tag[0].length(), b);

						if (TextUtils.isEmpty(tmpStr)) {

							Log.v("item content", "no found <50/30>data");

							substr = "";
							tmpStr = "";

						} else {// <50/30> 格式为 "50/" "/30"

							// Traced splits: "/30" gives time 30 and an empty temperature; "50/30"
							// gives 50 and 30; "50/" gives 50 and an empty time; text without a
							// slash gives two empty strings.
							ispos = tmpStr.indexOf("/");
							int len = tmpStr.length();
							if (ispos != -1 && ispos != len) {

								if (ispos == 0) {// 获得时间

									tmpStr = tmpStr.replace("/", "").trim();

									substr = "";

								} else if (ispos == len) {// 获得温度

									substr = tmpStr.replace("/", "").trim(); // 温度
									tmpStr = "";// 时间

								} else {// 获得温度和时间

									substr = tmpStr.substring(0, ispos);

									tmpStr = tmpStr.substring(ispos + 1, len);
								}

							} else {

								Log.v("item content", "no found <50/30>data");

								tmpStr = "";
								substr = "";
							}
						}

					} else {

						tmpStr = null;

						substr = null;
					}

				} else {

					tmpStr = null;

					substr = null;
				}

				try {

					strTEArray.add(substr);
					strTIArray.add(tmpStr);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// A day with no acupoint still adds a count of 0.
			numDayArray.add(xwNum);
		}
	}

	/**
	 * Copies the parallel lists into arrays and sends them in an explicit intent to the other
	 * app's main activity, tagged with TYPE_ADD_PROGRAME and this entry's name and index. It does
	 * nothing when no acupoint was parsed. It also does nothing when that activity cannot be
	 * resolved, because startActivity would otherwise throw ActivityNotFoundException.
	 */
	private void excuteJiuLiao() {

		ArrayList<String> strXWArray = mTableViewOriginData.mXwArray;
		ArrayList<String> strTEArray = mTableViewOriginData.mTeArray;
		ArrayList<String> strTIArray = mTableViewOriginData.mTiArray;
		ArrayList<String> strZJArray = mTableViewOriginData.mZjArray;
		ArrayList<Integer> numDayArray = mTableViewOriginData.mNumArray;
		ArrayList<Byte> numZJArray = mTableViewOriginData.mZjCountArray;

		int num = strXWArray.size();

		if (num <= 0) {

			return;
		}

		String[] strXW = new String[num];
		String[] strTE = new String[num];
		String[] strTI = new String[num];
		String[] strZJ = new String[num];
		byte[] numZJ = new byte[num];

		for (int i = 0; i < num; i++) {

			strXW[i] = strXWArray.get(i);
			strTE[i] = strTEArray.get(i);
			strTI[i] = strTIArray.get(i);
			strZJ[i] = strZJArray.get(i);
			numZJ[i] = numZJArray.get(i);
		}

		// Day counts are narrowed with byteValue, so a day with more than 127 acupoints wraps to a
		// negative value.
		byte[] numDay = new byte[numDayArray.size()];

		for (int j = 0; j < numDayArray.size(); j++) {

			numDay[j] = numDayArray.get(j).byteValue();
		}

		Intent it = new Intent();

		Bundle bd = new Bundle();

		ComponentName comp = new ComponentName(CMD_PACKAGE, CMD_PACKAGE
				+ ".JAMainActivity");
		it.setComponent(comp);

		bd.putString(CMD_TYPE, TYPE_ADD_PROGRAME);
		bd.putString(CMD_PRG_NAME, mContentName);
		bd.putInt(CMD_PRG_INDEX, mContentIndex);
		bd.putStringArray(CMD_XWArray, strXW);
		bd.putStringArray(CMD_TIArray, strTI);
		bd.putStringArray(CMD_TEArray, strTE);
		bd.putStringArray(CMD_ZJArray, strZJ);
		bd.putByteArray(CMD_NumArray, numDay);
		bd.putByteArray(CMD_ZJNArray, numZJ);

		it.putExtras(bd);

		ResolveInfo ri = getPackageManager().resolveActivity(it, 0);
		if (null != ri) {
			startActivity(it);
		}
	}

	/**
	 * Builds a readable form of mChuFang. Each day becomes "第N天:", with N one more than the day
	 * tag, followed by one indented line per acupoint ending in ';' with an optional "(rule,
	 * 温度--T, 时间--M)" note. It also appends one HaCfItem per day to mChuFangLst, and records each
	 * name's start and end offsets so the name can be wrapped in a HaXwLink span. A non-numeric
	 * day tag makes Integer.parseInt throw NumberFormatException.
	 */
	private boolean parseChuFangData() {

		final String[] boldTag = { "<b>", "</b>" }; // 粗体标签
		final String[] xuewei_tag = {

		"<x>", "</x>"

		};

		final String[] angle_tag = {

		"<", ">"

		};

		StringBuffer xwStringSB = new StringBuffer();

		ArrayList<Integer> xwPosLst = new ArrayList<Integer>(100); // 用于存储xuewei位置
		String str = null;
		int start = 0;
		int a = 0;
		int b = 0;
		int m = 0;
		int xwPos = 0; // 当天内容中下一个穴位的查找起点
		int pos = 0; // 当天内容中尖括号的查找起点
		String substr = null;
		String tagContent = null;
		String dayContent = null;
		String xuewei = null;

		boolean bBold = false;

		str = mChuFang;

		m = 0;
		while (true) {

			m = str.indexOf(boldTag[0], a);
			if (-1 != m) {

			} else {

				break;
			}

			b = str.indexOf(boldTag[1], m);
			if (-1 != b) {

				a = b + boldTag[1].length();

			} else {

				break;
			}

			tagContent = str.substring(m + boldTag[0].length(), b);

			if (bBold) {

				// Only the first day skips the leading newline.
				xwStringSB.append("\n\t");

			} else {

				bBold = true;
				xwStringSB.append("\t");
			}

			// Day tag "0" is shown as 第1天.
			xwStringSB.append(String.format("第%d天",
					Integer.parseInt(tagContent) + 1));
			xwStringSB.append(":");

			mChuFangLst.add(new HaCfItem(false, tagContent));

			m = str.indexOf(boldTag[0], a);
			if (-1 != m) { // 下个tag

				dayContent = str.substring(a, m);

			} else {

				dayContent = str.substring(a);
			}

			start = 0;
			xwPos = 0;
			while (true) {

				start = dayContent.indexOf(xuewei_tag[0], xwPos);
				if (-1 != start) {

				} else {

					break;
				}

				b = dayContent.indexOf(xuewei_tag[1], start);
				if (-1 != b) {

					xwPos = start + xuewei_tag[0].length();

				} else {

					break;
				}

				xuewei = dayContent.substring(start + xuewei_tag[0].length(), b);
				xwStringSB.append("\n").append("\t\t");
				// Offsets are taken before the name is appended and stored as a start/end pair,
				// which the span loop reads two at a time.
				xwPosLst.add(xwStringSB.length());
				xwPosLst.add(xwStringSB.length() + xuewei.length());
				xwStringSB.append(xuewei);

				String temp = null, time = null;
				pos = b + xuewei_tag[1].length();
				m = dayContent.indexOf(angle_tag[0], pos);
				if (-1 != m) {

					b = dayContent.indexOf(angle_tag[1], m);
					if (-1 != b && b > m + angle_tag[0].length()) {

						substr = dayContent.substring(m + angle_tag[0].length(),
								b);

					} else {

						substr = null;
					}

				} else {

					substr = null;
				}

				pos = b + angle_tag[1].length();
				m = dayContent.indexOf(angle_tag[0], pos);
				if (-1 != m) {

					b = dayContent.indexOf(angle_tag[1], m);
					if (-1 != b) {

						temp = dayContent.substring(m + angle_tag[0].length(), b);

						// Only exactly five characters are split, by position: "50/30" gives
						// temperature 50 and time 30, and any other length, such as "5/30", drops
						// both.
						if (temp.length() == 5) { // 温度，时间

							time = temp.substring(3, 5);
							temp = temp.substring(0, 2);
						} else {

							Log.v("item content", "no found <50/30>data");
							temp = time = null;
						}

					} else {

						temp = null;
					}

				} else {
					temp = null;
				}

				// Example: rule 双穴 with 50/30 appends " (双穴, 温度--50, 时间--30)"; a comma is added
				// only after an earlier part.
				if (temp != null || time != null || substr != null) {

					xwStringSB.append(" (");

					if (substr != null) { // 取穴说明

						xwStringSB.append(substr);
					}

					if (temp != null) { // 温度

						if (substr != null) {

							xwStringSB.append(", ");
						}

						xwStringSB.append("温度--");
						xwStringSB.append(temp);

					}

					if (time != null) { // 时间

						if (substr != null || temp != null) {

							xwStringSB.append(", ");
						}

						xwStringSB.append("时间--");
						xwStringSB.append(time);
					}

					xwStringSB.append(")");
				}

				xwStringSB.append(";");

			}
		}

		// The text after <extr> goes on its own line after the day list.
		m = mChuFang.indexOf("<extr>");
		if (-1 != m) {

			xwStringSB.append("\n").append(mChuFang.substring(m
					+ "<extr>".length())); // 获得附加部分
		}

		if (xwStringSB.length() == 0) {

			xwStringSB.append("数据为空");
			Log.v("HaItemContent", "get xuewei is null");
		}

		// Each start/end pair becomes a clickable HaXwLink over the acupoint name.
		SpannableString ss = new SpannableString(xwStringSB.toString());
		for (int i = 0; i < xwPosLst.size() - 1; i += 2) {

			String name = xwStringSB.substring(xwPosLst.get(i), xwPosLst.get(i + 1));
			ss.setSpan(new HaXwLink(name), xwPosLst.get(i), xwPosLst.get(i + 1),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return true;
	}

	// 获取所有baseTags
	private boolean getHaItems() {

		// Fills mItems from mContent. Every tag in mItemTag starts as an empty item; each
		// 【-delimited section containing a tag supplies the trimmed text after its last 】, and
		// later matches overwrite earlier ones. The acupoint item then takes the table data, empty
		// items are dropped, and mXueWeiPos becomes the acupoint item's new index. Returns false
		// only when mContent is null, leaving all items empty and mXueWeiPos unchanged.
		int m = 0;
		int i = 0;
		int j = 0;
		int num = 0;
		String tmpStr = null;

		num = mItemTag.length;

		mItems = new HaItem[num];

		for (i = 0; i < num; i++) {

			mItems[i] = new HaItem(mItemTag[i], null);
		}

		if (mContent == null) {

			return false;
		}

		// Putting 【 back on each piece restores the full tag, so contains() finds "【症状】" but not
		// "【常见病因及症状】".
		String[] arr = mContent.split("【"); // 分割字符串为多个
		System.out.println(mContent);
		if (arr.length > 0) {

			List<String> contentLst = new ArrayList<String>();
			for (i = 0; i < arr.length; i++) {

				contentLst.add("【" + arr[i]);
			}

			// The first piece is the text before any tag (empty when the content starts with 【)
			// and is never a section.
			contentLst.remove(0); // 第一个是标签前的内容

			for (i = 0; i < num; i++) {

				for (j = 0; j < contentLst.size(); j++) {

					if ((contentLst.get(j)).contains(mItemTag[i])) {

						m = (contentLst.get(j)).lastIndexOf("】"); // 寻找'】'出现的位置
						if (m != -1) {

							try {
								tmpStr = contentLst.get(j).substring(m + 1)
										.trim();
								// A section with only whitespace after its tag leaves the item
								// empty.
								if (!TextUtils.isEmpty(tmpStr)) {
									
									mItems[i].content = tmpStr;
								}
								
							} catch (Exception e) {

								mItems[i].content = contentLst.get(j);
								e.printStackTrace();
							}

						} else {

							mItems[i].content = contentLst.get(j);
						}
					}
				}
			}
		}

		/* 构建穴位数据 */
		mItems[mXueWeiPos].content = mTableViewOriginData;

		// 寻找非空的部分
		m = 0;
		// At this point mXueWeiPos still indexes mItemTag, and that item now holds
		// mTableViewOriginData, so at least one item is counted.
		for (i = 0; i < num; i++) {

			if (mItems[i].content != null) {

				m++;
			}
		}

		HaItem[] itemsTmp = new HaItem[m];

		mXueWeiPos = -1;

		// j walks the full array skipping empty items while i fills the compacted one. E.g. with
		// only 概述, 症状 and the acupoint item filled, the result has three items and mXueWeiPos
		// becomes 2.
		for (j = i = 0; i < itemsTmp.length; i++) {

			while (j < mItems.length) {

				if (mItems[j].content != null) {

					break;

				} else {

					j++;
				}
			}

			// The acupoint item is found by its tag, because its position has shifted.
			if (mItems[j].tag.endsWith(mItemTag[mXueWeiIndex])) {

				mXueWeiPos = i;
			}

			itemsTmp[i] = mItems[j];

			j++;
		}

		mItems = itemsTmp;

		return true;
	}

	/**
	 * Loads and parses the entry, then binds views. getJiuLiaoData fills the table data before
	 * getHaItems places it, and the adapter receives mXueWeiPos only after compaction.
	 */
	private void initUI() {

		mRecipelAdapter = new RecipelAdapter(this);

		// Without a data factory both texts stay empty, leaving only the acupoint section with
		// empty table data.
		mDataF = ((HaApp) getApplication()).getDataFactory(this, true);
		if (mDataF != null) {

			// The data factory is read with the index minus one, while the recent list stores the
			// index as received.
			mContent = mDataF.getDirItemContent(mContentIndex - 1);
			mChuFang = mDataF.getChuFangContent(mContentIndex - 1);

			// Removing \r keeps carriage returns out of the trimmed section text and the parsed
			// names.
			mContent = mContent.replace("\r", ""); // 去除'\r'字符
			mChuFang = mChuFang.replace("\r", "");

			mDataF.externSaveOneRecent(mContentIndex, mContentName);
		}

		getJiuLiaoData();

		getHaItems();

		mGlobalLayout = (RelativeLayout) findViewById(R.id.detail_globalLayout);

		mContentLv = (ListView) findViewById(R.id.detail_lv);
		mContentAdapter = new HaContentAdapter(this, mItems,
				R.layout.detailitem, mXueWeiPos);
		mContentLv.setAdapter(mContentAdapter); // 设置adapter
		mContentLv.setOnItemClickListener(this);

		mExcuteBtn = (Button) findViewById(R.id.detail_slbtn);
		mExcuteBtn.setOnClickListener(this);

		((Button) findViewById(R.id.btn_return))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();
					}
				});

		((TextView) findViewById(R.id.title_text)).setText(mContentName);

		// 是否透出开始执行按钮
		if (((HaApp) getApplication()).getMode() == HaApp.MODE_FROM_LAUNCHER
				|| ((HaApp) getApplication()).getMode() == HaApp.MODE_FROM_XUEWEI) {

			mExcuteBtn.setVisibility(View.GONE);
			findViewById(R.id.detail_split).setVisibility(View.GONE);

		} else {

			// Outside those two modes, the button shows unless the intent asked for
			// MODE_NOT_NEED_ADDBTN.
			if (mCurrMode == MODE_NOT_NEED_ADDBTN) {

				mExcuteBtn.setVisibility(View.GONE);
				findViewById(R.id.detail_split).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.detail);

		Intent it = getIntent();
		// A missing index extra gives 0, which initUI turns into -1 for the data factory.
		mContentIndex = it.getIntExtra("com.jx.healthaadvisor.contentIndex", 0);
		mContentName = it.getStringExtra("com.jx.healthaadvisor.contentName");
		mCurrMode = it.getIntExtra(ADD_MODE, MODE_NEED_ADDBTN);

		setTitle(mContentName);

		// initUI runs after setContentView because it looks up views from that layout.
		initUI();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// In the main list a click expands or collapses a section; in the popup list it toggles a
		// day's selection.
		if (parent == mContentLv) {

			mContentAdapter.setClicked(position);

		} else if (parent == list) {
			
			mChuFangLst.get(position).state = !mChuFangLst.get(position).state;
			adapter.setSelection(position);
		}
	}

	@Override
	public void onClick(View v) {

		// The add button stores the raw lists with RecipelAdapter, while submit sends them to the
		// other app. Submit and cancel both clear every day's selection and refresh the popup list
		// when it exists.
		if (v == mExcuteBtn) {

			mRecipelAdapter.insertRecipel(mContentName, mContentIndex,
					mTableViewOriginData.mNumArray, mTableViewOriginData.mXwArray,
					mTableViewOriginData.mTeArray, mTableViewOriginData.mTiArray,
					mTableViewOriginData.mZjCountArray);

			Toast.makeText(HaItemContent.this,
					R.string.add_prescription_success_tips_text,
					Toast.LENGTH_SHORT).show();
			
		} else if (v == submit) {
			
			excuteJiuLiao();
			
			for (int i = 0; i < mChuFangLst.size(); i++) {
				
				mChuFangLst.get(i).state = false;
			}
			
			if (window != null) {
				
				window.dismiss();
				adapter.notifyDataSetChanged();
			}
		
		} else if (v == cancel) {
			
			for (int i = 0; i < mChuFangLst.size(); i++) {
				
				mChuFangLst.get(i).state = false;
			}
			
			if (window != null) {
				
				window.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * One section: tag is the 【】 heading, and content is either the section text or, for the
	 * acupoint section, the HaTableViewOriginData.
	 */
	class HaItem {

		String tag;
		Object content;
		boolean bOpen; // 打开
		boolean bChange; // 是否可改变内容

		HaItem() {

			tag = null;
			content = null;
			bOpen = false;
			bChange = false;
		}

		HaItem(String t, Object c) {

			tag = t;
			content = c;
			bOpen = false;
			bChange = false;
		}

	}

	/**
	 * One day in the popup list: state is its selection flag and nameStr is its day tag.
	 */
	class HaCfItem {

		HaCfItem(boolean b, String string) {

			state = b;
			nameStr = string;
		}

		boolean state;
		String nameStr;
	}

	/**
	 * Callback given to the table through mIntCallBack. For a clicked acupoint name, it shows a
	 * notice at the top when the acupoint data or that acupoint is missing; otherwise it starts
	 * the acupoint scroll screen. When LocalLanguage is false, the name is looked up with
	 * getJLXueWeiItemYw and replaced by that item's mName before it is sent.
	 */
	class HaXwLinkOpenDetail implements HaClickInt {

		@Override
		public void processClickIndex(String str) {

			String zzStr = null;

			if (JingLuoData.getXueWeiData() == null) {

				zzStr = getResources().getString(R.string.nofound_acupoint_data);
			}

			else {

				if (HaLogoActivity.LocalLanguage) {

					if (JingLuoData.getJLXueWeiItem(str) == null) {

						zzStr = getResources().getString(
								R.string.nofound_acupoint_xw);
					}

				} else {

					if (JingLuoData.getJLXueWeiItemYw(str) == null) {

						zzStr = getResources().getString(
								R.string.nofound_acupoint_xw);
					}
				}
			}

			if (zzStr != null) { // 内容不为空

				Toast toast = Toast.makeText(HaItemContent.this, zzStr,
						Toast.LENGTH_SHORT);

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				TextView textView = (TextView) inflater.inflate(
						R.layout.clue_view, mGlobalLayout, false);

				textView.setText(zzStr);
				toast.setView(textView);
				// Shown 120 pixels below the top edge, with clue_view as a custom layout.
				toast.setGravity(Gravity.TOP, 0, 120); // 设置toast显示位置
				toast.show();

			} else { // 打开穴位页面

				Intent openIT = new Intent();
				openIT.setAction("com.welnenix.action.XueWeiScroll");

				// The name is passed under a key equal to this app's package name, and again as a
				// one-item list under post_xwArray.
				openIT.putExtra(getPackageName(), HaLogoActivity.LocalLanguage ? str
						: JingLuoData.getJLXueWeiItemYw(str).mName);
				ArrayList<String> xwArray = new ArrayList<String>();
				if (HaLogoActivity.LocalLanguage) {

					xwArray.add(str);

				} else {

					xwArray.add(JingLuoData.getJLXueWeiItemYw(str).mName);
				}

				openIT.putExtra("post_xwArray", xwArray);
				startActivity(openIT);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		}
	}

	/**
	 * Span that opens XueWeiActivity for its acupoint name instead of following a URL; the name
	 * also serves as the span's URL text.
	 */
	class HaXwLink extends URLSpan {

		private String mXueWeiName;

		HaXwLink(String xuewei) {
			super(xuewei);

			mXueWeiName = xuewei;
		}

		@Override
		public void onClick(View view) {
			Log.v("itemContent", "open xuewei: " + mXueWeiName);
			
			Intent mIntent = new Intent();
			mIntent.setClass(HaItemContent.this, XueWeiActivity.class);
			
			// Passes the name under a key equal to this app's package name, the same key
			// HaXwLinkOpenDetail uses.
			mIntent.putExtra(getPackageName(), mXueWeiName);
			startActivity(mIntent);
		}
		
		
	}
}
