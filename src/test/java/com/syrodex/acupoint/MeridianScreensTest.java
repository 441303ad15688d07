/*
 * Checks under Robolectric that the meridian picture screen, opened with a picture path extra,
 * gives its photo view the full height of the content area and finishes once its back button is
 * clicked.
 */
package com.syrodex.acupoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The meridian and acupoint pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MeridianScreensTest {

    @Test
    public void meridianPictureOpensWithItsPathAndClosesFromItsBackButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewJingLuoActivity.class)
                .putExtra("jingluo_path", "http://data.vendor.example/jingluo/lung.png");
        PreviewJingLuoActivity picture = Robolectric.buildActivity(PreviewJingLuoActivity.class, intent).setup().get();
        View photo = picture.findViewById(R.id.photoview);
        // The expected height comes from the content frame rather than a fixed number, so the
        // check holds on whatever screen size Robolectric configures.
        assertEquals(photo.getRootView().findViewById(android.R.id.content).getHeight(), photo.getHeight());

        picture.findViewById(R.id.img_back).performClick();
        assertTrue(picture.isFinishing());
    }
}
