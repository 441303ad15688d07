package com.jx;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Reader of the disease data file (ajzbb_data.bin). The file is UTF-8 text in sections, each
 * opened by a line starting with "@":
 * <pre>
 * #AJZBB 1                      first line
 * &#64;DIR                          the directory tree, two spaces of indent a level below the root
 * 内科/ neike                    a name ending in "/" is a directory; the word after it is its
 *   感冒 ganmao                  sort key (pinyin), used for the sorted name index
 * &#64;BUWEI                        one body part a line: "头部 = 头痛, 牙痛"
 * &#64;ITEM 感冒                    the text of one disease, up to the next "@" line
 * &#64;CHUFANG 感冒                 its prescription: "&lt;b&gt;0&lt;/b&gt;&lt;x&gt;大椎&lt;/x&gt;&lt;单穴&gt;&lt;50/30&gt;..."
 * &#64;EXTRA 经典范例                an extra article (title on the line, text below)
 * </pre>
 * Every name gets a name index in the order it first shows in the tree. Directory addresses
 * count the directories in tree order, the root being 0. A disease's address is its content
 * index plus one, the content index counting the ITEM sections in file order.
 */
public class HaDataFactory {
	public static final byte TYPE_DIR = 0;
	public static final byte TYPE_ITEM = 1;
	static final String HEADER = "#AJZBB 1";
	static final String RECENT_FILE = "ajzbb_recent.txt";
	static final int MAX_RECENT = 20;

	private String mPath = null;
	private int mCurrDir = -1;

	private final ArrayList<String> mNames = new ArrayList<String>();
	private final ArrayList<String> mNameKeys = new ArrayList<String>();
	private final ArrayList<Byte> mNameTypes = new ArrayList<Byte>();
	private final ArrayList<Integer> mNameAddrs = new ArrayList<Integer>();
	private final ArrayList<Integer> mSortIndex = new ArrayList<Integer>();
	/** children of each directory, by address: {name index, type, address} */
	private final ArrayList<ArrayList<int[]>> mDirs = new ArrayList<ArrayList<int[]>>();
	private final ArrayList<String> mItemNames = new ArrayList<String>();
	private final ArrayList<String> mItemTexts = new ArrayList<String>();
	private final HashMap<String, String> mChuFangs = new HashMap<String, String>();
	private final ArrayList<String> mBuWeiNames = new ArrayList<String>();
	private final ArrayList<ArrayList<Integer>> mBuWeiItems = new ArrayList<ArrayList<Integer>>();
	private final ArrayList<String> mExtrTitles = new ArrayList<String>();
	private final ArrayList<String> mExtrTexts = new ArrayList<String>();

	/**
	 * Returns null when the file is missing or not in this format.
	 */
	public static HaDataFactory openDataFactory(Context context, String path) {
		if (path == null) {
			return null;
		}
		HaDataFactory factory = new HaDataFactory();
		return factory.openResouce(path.getBytes(StandardCharsets.UTF_8)) ? factory : null;
	}

	/**
	 * (Re)reads the file whose path is given as UTF-8 bytes. On failure the factory is left empty.
	 */
	public synchronized boolean openResouce(byte[] path) {
		releaseDataFactory();
		mPath = new String(path, StandardCharsets.UTF_8);
		try {
			load(new File(mPath));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			releaseDataFactory();
			return false;
		}
	}

	public synchronized void releaseDataFactory() {
		mCurrDir = -1;
		mNames.clear();
		mNameKeys.clear();
		mNameTypes.clear();
		mNameAddrs.clear();
		mSortIndex.clear();
		mDirs.clear();
		mItemNames.clear();
		mItemTexts.clear();
		mChuFangs.clear();
		mBuWeiNames.clear();
		mBuWeiItems.clear();
		mExtrTitles.clear();
		mExtrTexts.clear();
	}

	private void load(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
		try {
			String line = reader.readLine();
			if (line == null || !line.trim().equals(HEADER)) {
				throw new IOException("not an ajzbb data file: " + file);
			}
			ArrayList<String> treeLines = new ArrayList<String>();
			ArrayList<String> buWeiLines = new ArrayList<String>();
			String section = null;
			String title = null;
			StringBuilder text = null;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("@")) {
					endBlock(section, title, text);
					int sp = line.indexOf(' ');
					section = sp < 0 ? line.trim() : line.substring(0, sp);
					title = sp < 0 ? "" : line.substring(sp + 1).trim();
					text = new StringBuilder();
				} else if ("@DIR".equals(section)) {
					treeLines.add(line);
				} else if ("@BUWEI".equals(section)) {
					buWeiLines.add(line);
				} else if (text != null) {
					text.append(line).append('\n');
				}
			}
			endBlock(section, title, text);
			buildTree(treeLines);
			buildBuWei(buWeiLines);
			buildSortIndex();
		} finally {
			reader.close();
		}
	}

	private void endBlock(String section, String title, StringBuilder text) {
		if (text == null) {
			return;
		}
		String body = text.toString().trim();
		if ("@ITEM".equals(section)) {
			mItemNames.add(title);
			mItemTexts.add(title + "\n" + body);
		} else if ("@CHUFANG".equals(section)) {
			mChuFangs.put(title, body);
		} else if ("@EXTRA".equals(section)) {
			mExtrTitles.add(title);
			mExtrTexts.add(body);
		}
	}

	private void buildTree(List<String> lines) throws IOException {
		mDirs.add(new ArrayList<int[]>());
		// path.get(d) is the address of the directory that holds the entries of depth d
		ArrayList<Integer> path = new ArrayList<Integer>();
		path.add(0);
		for (String line : lines) {
			if (line.trim().length() == 0) {
				continue;
			}
			int indent = 0;
			while (line.charAt(indent) == ' ') {
				indent++;
			}
			int depth = indent / 2;
			if (depth >= path.size()) {
				throw new IOException("bad indent: " + line);
			}
			while (path.size() > depth + 1) {
				path.remove(path.size() - 1);
			}
			String[] words = line.trim().split("\\s+");
			String name = words[0];
			String key = words.length > 1 ? words[1] : null;
			int[] node;
			if (name.endsWith("/")) {
				name = name.substring(0, name.length() - 1);
				int addr = mDirs.size();
				mDirs.add(new ArrayList<int[]>());
				node = new int[] { nameIndex(name, key, TYPE_DIR, addr), TYPE_DIR, addr };
				path.add(addr);
			} else {
				int content = mItemNames.indexOf(name);
				if (content < 0) {
					throw new IOException("no ITEM for " + name);
				}
				node = new int[] { nameIndex(name, key, TYPE_ITEM, content + 1), TYPE_ITEM, content + 1 };
			}
			mDirs.get(path.get(depth)).add(node);
		}
	}

	private int nameIndex(String name, String key, byte type, int addr) {
		int index = mNames.indexOf(name);
		if (index < 0) {
			index = mNames.size();
			mNames.add(name);
			mNameKeys.add(key == null ? name : key);
			mNameTypes.add(type);
			mNameAddrs.add(addr);
		}
		return index;
	}

	private void buildBuWei(List<String> lines) throws IOException {
		for (String line : lines) {
			int eq = line.indexOf('=');
			if (eq < 0) {
				continue;
			}
			ArrayList<Integer> items = new ArrayList<Integer>();
			for (String name : line.substring(eq + 1).split("[,，]")) {
				int content = mItemNames.indexOf(name.trim());
				if (content < 0) {
					throw new IOException("no ITEM for " + name);
				}
				items.add(content);
			}
			mBuWeiNames.add(line.substring(0, eq).trim());
			mBuWeiItems.add(items);
		}
	}

	private void buildSortIndex() {
		for (int i = 0; i < mNames.size(); i++) {
			mSortIndex.add(i);
		}
		Collections.sort(mSortIndex, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int c = mNameKeys.get(a).compareTo(mNameKeys.get(b));
				return c != 0 ? c : mNames.get(a).compareTo(mNames.get(b));
			}
		});
	}

	/**
	 * Selects the directory the getDirSubItem* calls read. Returns false for an address that
	 * names no directory.
	 */
	public synchronized boolean setDirAddr(int addr) {
		if (addr < 0 || addr >= mDirs.size()) {
			return false;
		}
		mCurrDir = addr;
		return true;
	}

	public synchronized int getDirSubItemCount() {
		return mCurrDir < 0 ? 0 : mDirs.get(mCurrDir).size();
	}

	/** Appends the name index of each entry of the current directory. */
	public synchronized void getDirSubItemNameIndex(List<Integer> lst) {
		appendColumn(lst, 0);
	}

	/** Appends the type of each entry: TYPE_DIR or TYPE_ITEM. */
	public synchronized void getDirSubItemType(List<Byte> lst) {
		if (mCurrDir < 0) {
			return;
		}
		for (int[] node : mDirs.get(mCurrDir)) {
			lst.add((byte) node[1]);
		}
	}

	/** Appends each entry's address: a directory address, or a disease's content index plus one. */
	public synchronized void getDirSubItemAddr(List<Integer> lst) {
		appendColumn(lst, 2);
	}

	private void appendColumn(List<Integer> lst, int column) {
		if (mCurrDir < 0) {
			return;
		}
		for (int[] node : mDirs.get(mCurrDir)) {
			lst.add(node[column]);
		}
	}

	public synchronized String getDirItemName(int nameIndex) {
		return nameIndex >= 0 && nameIndex < mNames.size() ? mNames.get(nameIndex) : "";
	}

	/**
	 * The text of one disease: its name on the first line, then its 【tag】 sections. Gives ""
	 * past the last one.
	 */
	public synchronized String getDirItemContent(int contentIndex) {
		return contentIndex >= 0 && contentIndex < mItemTexts.size() ? mItemTexts.get(contentIndex) : "";
	}

	/** The prescription of one disease, "" when it has none. */
	public synchronized String getChuFangContent(int contentIndex) {
		if (contentIndex < 0 || contentIndex >= mItemNames.size()) {
			return "";
		}
		String chuFang = mChuFangs.get(mItemNames.get(contentIndex));
		return chuFang == null ? "" : chuFang;
	}

	/** Number of names in the sorted index: every directory and disease. */
	public synchronized int getDirItemSortNameCount() {
		return mSortIndex.size();
	}

	public synchronized String getDirItemSortName(int i) {
		return mNames.get(mSortIndex.get(i));
	}

	/** TYPE_DIR or TYPE_ITEM (1, a disease). */
	public synchronized int getDirItemSortNameType(int i) {
		return mNameTypes.get(mSortIndex.get(i));
	}

	/** The address of entry i of the sorted index, as getDirSubItemAddr gives it. */
	public synchronized int getDirItemSortNameAddr(int i) {
		return mNameAddrs.get(mSortIndex.get(i));
	}

	public synchronized int getBuWeiCount() {
		return mBuWeiNames.size();
	}

	public synchronized String getBuWeiName(int i) {
		return mBuWeiNames.get(i);
	}

	/** Appends the name index of each disease of body part i. */
	public synchronized void getBuWeiItemsNameIndex(int i, List<Integer> lst) {
		for (int content : mBuWeiItems.get(i)) {
			lst.add(mNames.indexOf(mItemNames.get(content)));
		}
	}

	/** Appends the address (content index plus one) of each disease of body part i. */
	public synchronized void getBuWeiItemsContentIndex(int i, List<Integer> lst) {
		for (int content : mBuWeiItems.get(i)) {
			lst.add(content + 1);
		}
	}

	public synchronized String getExtrTitle(int index) {
		return index >= 0 && index < mExtrTitles.size() ? mExtrTitles.get(index) : "";
	}

	public synchronized String getExtrContent(int index) {
		return index >= 0 && index < mExtrTexts.size() ? mExtrTexts.get(index) : "";
	}

	private File recentFile() {
		return new File(new File(mPath).getParentFile(), RECENT_FILE);
	}

	/**
	 * Puts one viewed disease first in the recent list kept beside the data file. An address
	 * already there moves to the front; the list keeps MAX_RECENT entries.
	 */
	public synchronized void externSaveOneRecent(int addr, String name) {
		if (mPath == null) {
			return;
		}
		ArrayList<Integer> addrs = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		externGetRecents(addrs, names);
		int old = addrs.indexOf(addr);
		if (old >= 0) {
			addrs.remove(old);
			names.remove(old);
		}
		addrs.add(0, addr);
		names.add(0, name == null ? "" : name.replace('\n', ' ').replace('\t', ' '));
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(recentFile()), StandardCharsets.UTF_8);
			try {
				for (int i = 0; i < addrs.size() && i < MAX_RECENT; i++) {
					writer.write(addrs.get(i) + "\t" + names.get(i) + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Appends the recent diseases, newest first: their addresses and names. */
	public synchronized void externGetRecents(List<Integer> addrs, List<String> names) {
		if (mPath == null || !recentFile().exists()) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(recentFile()), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int tab = line.indexOf('\t');
					if (tab > 0) {
						addrs.add(Integer.parseInt(line.substring(0, tab)));
						names.add(line.substring(tab + 1));
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
