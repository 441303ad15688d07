/*
 * Reads a whole stream as UTF-8 lines and takes ownership of it, closing it on success and on
 * failure.
 */
package com.welnenix.yangsheng.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * 按行读出（UTF-8）并关闭流；读取出错时返回已读到的行
     */
    public static ArrayList<String> readLines(InputStream in) {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            // readLine strips line terminators and returns null at end of stream. An IOException
            // partway through keeps the lines already read.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped stream. The reader is null only if
                // building it threw, and then the raw stream is closed directly.
                if (reader != null) {
                    reader.close();
                } else {
                    in.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return lines;
    }
}
