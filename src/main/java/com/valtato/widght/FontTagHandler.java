/*
 * Html.TagHandler that turns a custom tag, matched by name without regard to case, into colour and
 * size spans. On each matching tag it reads the tag's attributes out of the parser by reflection
 * into a map, records where the text starts on the opening tag, and on the closing tag spans from
 * that start to the current end of the output.
 */
package com.valtato.widght;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class FontTagHandler implements Html.TagHandler {

    /**
     * Name of the one tag this handler reacts to; all other tags pass through untouched.
     */
    private String tagName;
    /**
     * Output length at the last opening tag, shared between recordStart and applyStyle.
     */
    private int spanStart = 0;
    /**
     * Attribute name to value for the tag being handled; entries are only added or overwritten,
     * never removed.
     */
    private final HashMap<String, String> attributes = new HashMap<String, String>();

    public FontTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(tagName)) {
            // 获取属性
            readAttributes(xmlReader);
            if (opening) {
                recordStart(tag, output, xmlReader);
            } else {
                applyStyle(tag, output, xmlReader);
            }
        }
    }

    /**
     * 替换标签为设置的样式内容
     */
    private void applyStyle(String tag, Editable output, XMLReader xmlReader) {
        int len = output.length();
        String colorStr = attributes.get("color");
        String sizeStr = attributes.get("size");
        // Keeps the text before "px", so "14px" becomes "14" and then a 14-pixel AbsoluteSizeSpan;
        // a bare "14" works the same.
        String fontSizeStr = sizeStr == null ? null : sizeStr.split("px")[0];
        // Each span is added only when its attribute is present and non-empty.
        if (!TextUtils.isEmpty(colorStr)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorStr));
            output.setSpan(colorSpan, spanStart, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(fontSizeStr)) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Integer.parseInt(fontSizeStr));
            output.setSpan(sizeSpan, spanStart, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // 通过反射读取解析器当前元素的属性
    private void readAttributes(XMLReader xmlReader) {
        try {
            // Walks private parser fields down to the current element's attribute storage; if any
            // step throws, the exception is swallowed and the map keeps its earlier contents.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object attrs = attsField.get(element);
            Field dataField = attrs.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(attrs);
            Field lengthField = attrs.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(attrs);
            // The storage holds five strings per attribute, and this takes the one at offset 1 as
            // the key and the one at offset 4 as the value, e.g. the second attribute uses indices
            // 6 and 9.
            for (int i = 0; i < len; i++) {
                //存储属性key对应的值
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 当发现开始节点时，记录替换起始地址
     */
    private void recordStart(String tag, Editable output, XMLReader xmlReader) {
        // Spans later run from this position to wherever the text has reached at the closing tag.
        spanStart = output.length();
    }
}
