/*
 * Reads a JSON object from an app asset and copies its entries into a string-to-string map. It
 * returns null when the asset cannot be read.
 */
package com.syrodex.acupoint.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

object ChineseEnglishConversion {
    @Throws(JSONException::class)
    fun file2JsonStr(fileName: String, context: Context): Map<String, String>? {
        val stringBuilder = StringBuilder()
        try {
            val inputStream = context.assets.open(fileName)
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var str: String? = ""
            // readLine strips line breaks, so the lines are joined directly, and the JSON parser
            // does not need them.
            while (run {
                    str = bufferedReader.readLine();str
                } != null) {
                stringBuilder.append(str)
            }
            bufferedReader.close()
            inputStreamReader.close()
            val jsonObject = JSONObject(stringBuilder.toString())
            val keys: Iterator<*> = jsonObject.keys()
            // LinkedHashMap keeps the entries in the order keys() yields them.
            val map: MutableMap<String, String> = LinkedHashMap()
            while (keys.hasNext()) {
                val key = keys.next() as String
                // Each value is cast to String, so the asset must hold only string values; a
                // number or a nested object would throw ClassCastException.
                val value = jsonObject[key] as String
                map[key] = value
            }
            return map
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

}
