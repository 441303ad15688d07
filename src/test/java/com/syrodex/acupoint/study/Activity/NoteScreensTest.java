package com.syrodex.acupoint.study.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.model.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notesOfAnAcupointShowTheServersSelectedNotes() throws Exception {
        Intent intent = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "1");
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_note_fragment);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NoteBean first = (NoteBean) list.getAdapter().getItem(0);
        assertEquals("头痛的时候按合谷，真的缓解不少。", first.getContent());
    }
}
