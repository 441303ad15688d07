/*
 * Lets Html.fromHtml style the text inside one custom tag. On the opening tag it records where the
 * text starts and reads the color and size attributes from the parser. On the closing tag it pops
 * both and sets a color span and an absolute size span over the text added in between. The two
 * stacks are always pushed and popped together, so nested tags of the same name each match their
 * own start and attributes.
 */
package com.syrodex.acupoint.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 让 Html.fromHtml 认得一个自定义标签（如 &lt;myfont color="#ffffff" size="64px"&gt;），
 * 标签内的文字按其 color 与 size（像素）显示；系统的 &lt;font&gt; 不支持字号。
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    /**
     * Start offset of each open tag, innermost on top, kept in step with attrs.
     */
    private final Deque<int[]> starts = new ArrayDeque<int[]>();
    /**
     * Color at index 0 and size at index 1 for each open tag; either may be null when the
     * attribute is absent or could not be read.
     */
    private final Deque<String[]> attrs = new ArrayDeque<String[]>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tags of other names get no handling here.
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            starts.push(new int[]{output.length()});
            Attributes attributes = currentAttributes(xmlReader);
            attrs.push(new String[]{
                    attributes == null ? null : attributes.getValue("color"),
                    attributes == null ? null : attributes.getValue("size")});
            return;
        }
        // A closing tag with no recorded opening is ignored, so neither stack is popped when
        // empty.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        String[] values = attrs.pop();
        int end = output.length();
        // Tags that enclose no text get no span.
        if (start == end) {
            return;
        }
        if (!TextUtils.isEmpty(values[0])) {
            try {
                // Color.parseColor throws IllegalArgumentException on an unknown name or bad hex,
                // and the text then keeps its default color.
                output.setSpan(new ForegroundColorSpan(Color.parseColor(values[0])), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (!TextUtils.isEmpty(values[1])) {
            try {
                // A size such as " 64px " is trimmed and stripped of px, giving 64 pixels; any
                // other unit or text fails parsing and the size is skipped.
                int px = Integer.parseInt(values[1].trim().replace("px", ""));
                output.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Html 把未知标签交给本类时不带属性；属性取自解析器当前正在处理的元素。取不到时返回 null，
     * 文字照常显示，只是没有颜色和字号。
     */
    private static Attributes currentAttributes(XMLReader xmlReader) {
        try {
            // Reads the reader's private element field and that element's atts method by
            // reflection; a missing field or method, or a failed call, ends in the catch and
            // yields null.
            Field field = xmlReader.getClass().getDeclaredField("theNewElement");
            field.setAccessible(true);
            Object element = field.get(xmlReader);
            if (element == null) {
                return null;
            }
            Method atts = element.getClass().getDeclaredMethod("atts");
            atts.setAccessible(true);
            return (Attributes) atts.invoke(element);
        } catch (Exception e) {
            return null;
        }
    }
}
