/*
 * Follows a disease's prescription from its page into the moxibustion device's recipes. In the
 * advisor mode the page's save button is clicked, and then the recipe list, read through
 * RecipelsProvider under its authority, must show the disease as its first row. Opening that row
 * shows one entry per day.
 */
package com.jx.recipels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.HaApp;
import com.jx.HaItemContent;
import com.jx.HaScreensTest;
import com.jx.R;
import com.welnenix.moxibustadvisor.RecipelDetailActivity;
import com.welnenix.moxibustadvisor.RecipelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A disease's prescription saved from its page is listed, day by day, among the device's recipes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RecipelsTest {

	@Test
	public void prescriptionSavedFromTheDiseasePageIsListedByDay() throws Exception {
		// installSampleData returns the app, so the mode can be switched right after the launcher
		// mode it sets.
		HaScreensTest.installSampleData().setMode(HaApp.MODE_FROM_JJIUADVISOR);
		// The page gets a fixed address of 1 together with the disease's name.
		HaItemContent page = HaScreensTest.start(HaItemContent.class, new Intent()
				.putExtra(HaScreensTest.CONTENT_INDEX, 1).putExtra(HaScreensTest.CONTENT_NAME, "感冒"));
		page.findViewById(R.id.detail_slbtn).performClick();
		// The save button is clicked a second time before the recipe screens are built.
		page.findViewById(R.id.detail_slbtn).performClick();

		// the moxibustion device's recipe list, and the recipe's days
		Robolectric.setupContentProvider(RecipelsProvider.class, "com.welnenix.providers.recipels.ForAcupoint");
		// The list is built only after the provider is registered, so its queries find the
		// authority.
		RecipelListActivity list = Robolectric.buildActivity(RecipelListActivity.class).setup().get();
		ListView recipes = list.findViewById(R.id.recipes);
		View row = recipes.getAdapter().getView(0, null, recipes);
		assertEquals("感冒", ((TextView) row).getText().toString());
		row.performClick();
		// The row click's recorded intent opens the detail screen, which must list two entries,
		// one per day of the prescription.
		RecipelDetailActivity detail = Robolectric.buildActivity(RecipelDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ListView) detail.findViewById(R.id.recipeslist)).getAdapter().getCount());
	}
}
