/*
 * Vertical list of timeline rows, one per string passed to setData. Each row is inflated from
 * item_timeline_view and holds a text and a TimeLineMarkerView. The marker's connecting lines
 * depend on the row's position, so neighbouring rows join into one track. setData appends rows and
 * does not remove earlier ones.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;

import java.util.List;

public class TimeLineView extends LinearLayout {

    private List<String> list;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private void init() {
        if (list != null && list.size() > 0) {
            int size = list.size();
            View view;
            for (int i = 0; i < size; i++) {
                // Inflated with a null parent, so the item root's layout_ attributes are not
                // applied, and addView's defaults are used.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_timeline_view, null);
                TextView textView = view.findViewById(R.id.text);
                TimeLineMarkerView timeLineMarkerView = view.findViewById(R.id.timeLineMarkerView);
                // The first row gets only an end line, and only when more rows follow; a
                // single-row list shows no lines. Middle rows get both lines, and the last row
                // only a begin line.
                if (i == 0) {
                    if (size > 1) {
                        timeLineMarkerView.setEndLine(getResources().getDrawable(R.color.gray67));
                    }
                } else if (i > 0 && i < (size - 1)) {
                    timeLineMarkerView.setEndLine(getResources().getDrawable(R.color.gray67));
                    timeLineMarkerView.setBeginLine(getResources().getDrawable(R.color.gray67));
                } else {
                    timeLineMarkerView.setBeginLine(getResources().getDrawable(R.color.gray67));
                }
                textView.setText(list.get(i));
                addView(view);
            }
        }
    }

    public void setData(List<String> list) {
        this.list = list;
        init();
    }

}
