package com.jx.recipels;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jx.HaItemContent;
import com.jx.HaScreensTest;
import com.jx.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saving a disease's prescription as a recipe, and reading recipes back through the provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class RecipelsTest {

	@Test
	public void prescriptionSavedFromTheDiseasePageIsListedByDay() throws Exception {
		HaScreensTest.installSampleData().setMode(1);
		HaItemContent page = HaScreensTest.start(HaItemContent.class, new Intent()
				.putExtra(HaScreensTest.CONTENT_INDEX, 1).putExtra(HaScreensTest.CONTENT_NAME, "感冒"));
		page.findViewById(R.id.detail_slbtn).performClick();
		page.findViewById(R.id.detail_slbtn).performClick();

		RecipelManager manager = new RecipelManager(page);
		assertEquals(Arrays.asList("感冒"), manager.getRecipelList());
		ArrayList<DetailItem> rows = RecipelManager.loadRecipel("感冒");
		assertEquals(5, rows.size());
		assertEquals(Arrays.asList("大椎 风门 肺俞 ", "合谷 足三里 "), RecipelManager.formatItems(rows, " "));

		new RecipelLoader(page);
		ArrayList<DetailItem> tags = RecipelLoader.getTags("感冒");
		assertEquals(Arrays.asList("大椎·风门·肺俞", "合谷·足三里·"), RecipelLoader.formatTags(tags, "·"));
	}
}
