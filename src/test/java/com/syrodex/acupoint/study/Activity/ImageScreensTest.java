/*
 * Checks the results of the two image pickers. The first is a preview in pick mode, where toggling
 * the check on the shown image changes both the confirm label and the returned list. The second is
 * a photo picker seeded with an existing selection, which returns that selection unchanged. Each
 * test builds its screen from an explicit intent and reads the result through the activity shadow.
 */
package com.syrodex.acupoint.study.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syrodex.acupoint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void previewInPickModeReturnsTheImagesLeftChecked() {
        Intent intent = new Intent(context, PreviewImageActivity.class)
                .putStringArrayListExtra(PreviewImageActivity.LIST, new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra(PreviewImageActivity.MODE, PreviewImageActivity.MODE_PHOTO_PICK);
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        // The preview opens on the first image, so this click unchecks a.jpg and leaves one of two
        // checked.
        activity.findViewById(R.id.text_is_checked).performClick();
        TextView confirm = (TextView) activity.getTitleBar().getActionLayout().getChildAt(0);
        // commit_num is formatted with the checked count and the total, here 1 and 2.
        assertEquals(context.getString(R.string.commit_num, 1, 2), confirm.getText().toString());

        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/b.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(PreviewImageActivity.RESULT_LIST));
    }

    @Test
    public void photoPickerStartsFromTheGivenSelectionAndReturnsIt() {
        // select_mode 1 with one image already chosen; the label counts it against a limit of 9.
        Intent intent = new Intent(context, PhotoPickerActivity.class).putExtra("select_mode", 1)
                .putExtra("select_images", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        TextView done = (TextView) activity.findViewById(R.id.photo_num);
        assertEquals(context.getString(R.string.commit_num, 1, 9), done.getText().toString());

        done.performClick();
        // Done finishes the picker and returns the seeded selection under "picker_result".
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("/sdcard/a.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("picker_result"));
    }
}
