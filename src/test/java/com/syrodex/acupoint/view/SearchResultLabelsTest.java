package com.syrodex.acupoint.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acupoint hits of a search: five to a row, only three rows until "more" is tapped, a tap reporting
 * the acupoint and its index.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultLabelsTest {

    @Test
    public void hitsFoldAfterThreeRowsUnfoldOnMoreAndReportTheTappedAcupoint() {
        List<String> hits = new ArrayList<>();
        for (int i = 1; i <= 17; i++) {
            hits.add("足三里" + i);
        }
        SearchResultAcupointItemsView view = new SearchResultAcupointItemsView(RuntimeEnvironment.getApplication());
        view.setIsUnfoldMore(false);
        final List<String> taps = new ArrayList<>();
        view.setOnLabelItemClickListener((name, text, position) -> taps.add(text + "@" + position));
        view.addChildViews(hits, "三里");

        // three rows of five, the divider and "more"
        assertEquals(5, view.getChildCount());
        TextView more = (TextView) view.getChildAt(4);
        more.performClick();
        assertEquals(4, view.getChildCount());
        LinearLayout lastRow = (LinearLayout) view.getChildAt(3);
        assertEquals(View.VISIBLE, lastRow.getVisibility());
        assertEquals("", ((TextView) lastRow.getChildAt(2)).getText().toString());

        ((LinearLayout) view.getChildAt(1)).getChildAt(2).performClick();
        assertEquals("足三里8@7", taps.get(0));
        view.setIsUnfoldMore(false);
    }
}
