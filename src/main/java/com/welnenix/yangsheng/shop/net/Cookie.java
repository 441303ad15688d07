/*
 * Keeps cookie name-value pairs in insertion order, fills them from Set-Cookie text and joins them
 * into a Cookie header value. Every method locks the object.
 */
package com.welnenix.yangsheng.shop.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商城会话的Cookie：名值对，写成"a=1; b=2"的形式
 */
public class Cookie {
	private final Map<String, String> mValues = new LinkedHashMap<String, String>();

	public synchronized void put(String name, String value) {
		mValues.put(name, value == null ? "" : value);
	}

	public synchronized void clear() {
		mValues.clear();
	}

	/**
	 * 读入服务器的Set-Cookie头：取每个Cookie的名值对，忽略path、expires等属性
	 */
	public synchronized void fromString(String setCookie) {
		if (setCookie == null) {
			return;
		}
		// Cookies are taken one per line, and only the part before the first semicolon is kept.
		for (String cookie : setCookie.split("\n")) {
			String pair = cookie.split(";")[0];
			int eq = pair.indexOf('=');
			// A pair with no name, such as =x, is skipped. A repeated name overwrites its value
			// but keeps its first position.
			if (eq > 0) {
				mValues.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}

	@Override
	public synchronized String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mValues.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
