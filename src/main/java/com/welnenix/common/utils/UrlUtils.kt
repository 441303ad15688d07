package com.welnenix.common.utils

object UrlUtils{

    /**
     * for url params
     * @param url the base url
     * @param params the params map
     *
     * @return [url]?key1=value1&key2=value2~~~
     */
    fun join(url: String, params: Map<String, String>): String {
        // Adds '?' before the first pair unless url already contains one; values are not encoded.
        // Empty params return url. For example, ("a", {k=v}) gives "a?k=v".
        return params.entries.foldIndexed(url) { index, acc, entry ->
            if (index == 0 && !acc.contains("?")) {
                "$acc?${entry.key}=${entry.value}"
            } else if (index == 0 && (acc.endsWith("?") || acc.endsWith("&"))) {
                "$acc${entry.key}=${entry.value}"
            } else {
                "$acc&${entry.key}=${entry.value}"
            }
        }
    }

    fun isHttpUrl(linkUrl: String?) =
            !linkUrl.isNullOrBlank() && (linkUrl.startsWith("http://") || linkUrl.startsWith("https://"))
}
