/*
 * Holds the state of one settings row: an int kind (ARROW or CHECKBOX), a checked flag, an
 * optional icon, a label and a click callback. The label is given either as a string resource id
 * or as a literal string; each constructor fills one of the two and leaves the other at 0 or null.
 * Every constructor starts the entry unchecked with no icon, and a listener is set only by
 * constructors that take one. Setters can change any of these values later.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SettingEntry {

    private int mType;
    private boolean mChecked;
    private Drawable mDrawable;
    /**
     * Recorded only by the Context overload of setDrawable; stays 0 when the icon is set directly
     * as a Drawable.
     */
    private int mDrawableId = 0;
    /**
     * Only one label form is filled by any constructor: string constructors leave mTextId at 0 and
     * id constructors leave mText null.
     */
    private String mText = null;
    private int mTextId = 0;
    private SettingsListener mListener;

    /**
     * Plain int constants, so setType and the constructors accept any int without a range check.
     */
    public interface Type {
        int ARROW = 0;
        int CHECKBOX = 1;
    }

    public interface SettingsListener {
        void doAction(SettingEntry entry);
    }

    public SettingEntry(int type, int textId, SettingsListener listener) {
        mType = type;
        mTextId = textId;
        mChecked = false;
        mDrawable = null;
        mListener = listener;
    }

    /**
     * Shorthand for an ARROW entry labelled by a resource id.
     */
    public SettingEntry(int textId, SettingsListener listener) {
        mType = Type.ARROW;
        mTextId = textId;
        mChecked = false;
        mDrawable = null;
        mListener = listener;
    }

    public SettingEntry(int type, int textId) {
        mType = type;
        mTextId = textId;
        mChecked = false;
        mDrawable = null;
        mListener = null;
    }

    public SettingEntry(int type, String text, SettingsListener listener) {
        mType = type;
        mText = text;
        mChecked = false;
        mDrawable = null;
        mListener = listener;
    }

    /**
     * Shorthand for an ARROW entry with a literal label.
     */
    public SettingEntry(String text, SettingsListener listener) {
        mType = Type.ARROW;
        mText = text;
        mChecked = false;
        mDrawable = null;
        mListener = listener;
    }

    public SettingEntry(int type, String text) {
        mType = type;
        mText = text;
        mChecked = false;
        mDrawable = null;
        mListener = null;
    }

    /**
     * Entry with no label at all: text is null and the id is 0.
     */
    public SettingEntry(int type) {
        mType = type;
        mTextId = 0;
        mText = null;
        mChecked = false;
        mDrawable = null;
        mListener = null;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean isChecked) {
        mChecked = isChecked;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /**
     * Resolves the id through the context's resources, keeps the id, and then stores the resulting
     * Drawable through the other overload, so getDrawable returns it.
     */
    public void setDrawable(Context context, int drawableId) {
        mDrawableId = drawableId;
        setDrawable(context.getResources().getDrawable(drawableId));
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getTextId() {
        return mTextId;
    }

    public void setTextId(int textId) {
        mTextId = textId;
    }

    public SettingsListener getListener() {
        return mListener;
    }

    public void setListener(SettingsListener listener) {
        mListener = listener;
    }
}
