/*
 * Runs Robolectric tests on three study plan screens, all working on one using deck that setUp
 * seeds with three acupoints before each test. The first test opens the plan editor, checks which
 * level and strength are preselected, then clicks another strength and checks that the selection
 * marker moves. The second marks one card studied through CardsDao and checks the progress, days
 * left and studied rows that the study list shows. The third writes the meridian data file before
 * opening the custom acupoint picker, then compares the picker's groups with what JingLuoData
 * returns.
 */
package com.syrodex.acupoint.study.Activity;

import static com.syrodex.acupoint.study.StudyFixtures.DECK;
import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.other.utils.JingLuoData;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.StudyFixtures;
import com.syrodex.acupoint.study.beans.Card;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** The study plan screen and the studied / not studied lists of the using deck. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // All counts below rest on these three names; with one of them studied, progress is one
        // out of three.
        StudyFixtures.seedUsingDeck(context, "合谷", "曲池", "足三里");
    }

    @Test
    public void planShowsTheUsingDecksLevelAndStrengthAndTakesAnotherStrength() {
        // update_using_plan is passed as false, and the screen is then expected to show the seeded
        // deck's primary level and strengthen strength as selected.
        Intent intent = new Intent(context, ModifyStudyPlanActivity.class).putExtra("update_using_plan", false);
        ModifyStudyPlanActivity activity = Robolectric.buildActivity(ModifyStudyPlanActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.primary_acupoint_layout).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.strengthen_study_selected_layout).getVisibility());

        // Clicking another strength must show its own marker and hide the old one; INVISIBLE is
        // asserted, not GONE.
        activity.findViewById(R.id.crazy_study_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crazy_study_selected_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.strengthen_study_selected_layout).getVisibility());
    }

    @Test
    public void studyListShowsProgressAndTheStudiedAcupoints() {
        CardsDao cardsDao = new CardsDao(context);
        // Takes one card of today's session and gives it type 2, the same value StudyDaoTest uses
        // for a review card, so the list counts it as studied.
        ArrayList<Card> cards = cardsDao.getTodayStudyCardList(DECK, 1);
        cards.get(0).setType(2);
        cardsDao.updateCards(cards);

        Intent intent = new Intent(context, StudyListActivity.class).putExtra("left_study_days", 4).putExtra("study_finished", true);
        StudyListActivity activity = Robolectric.buildActivity(StudyListActivity.class, intent).setup().get();
        // One studied card out of three seeded is 33.3 percent, which shows as the text 33% and as
        // a progress value of 33.
        assertEquals("33%", text(activity, R.id.tv_study_progress));
        assertEquals(33, ((android.widget.ProgressBar) activity.findViewById(R.id.progress_blue)).getProgress());
        // The days left shown match the left_study_days extra of 4.
        assertEquals("4", text(activity, R.id.tv_left_time));
        ListView studied = (ListView) activity.findViewById(R.id.list_acupoint);
        // Only the card set to type 2 is listed; the other two seeded cards stay out.
        assertEquals(1, studied.getAdapter().getCount());
    }

    @Test
    public void customAcupointsAreChosenFromEveryMeridian() throws Exception {
        // the meridians are read from the file the app downloads (its path is fixed when JingLuoData loads)
        Field file = JingLuoData.class.getDeclaredField("FILE_JINGLUO");
        file.setAccessible(true);
        // FILE_JINGLUO is a private static path read through reflection; its parent folders may
        // not exist yet in the test sandbox, hence mkdirs.
        File meridians = new File((String) file.get(null));
        meridians.getParentFile().mkdirs();
        // The file is fetched over the network and replaces any copy already there, so this test
        // needs network access.
        try (InputStream in = new URL("http://data.vendor.example/jingluo/jmjl.json").openStream()) {
            Files.copy(in, meridians.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = new Intent(context, ModifyCustomAcupointActivity.class).putExtra("my_study_deck_id", DECK);
        ModifyCustomAcupointActivity activity = Robolectric.buildActivity(ModifyCustomAcupointActivity.class, intent).setup().get();
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.acupoint_recyclerView);
        // There is one group for each meridian entry, so the adapter count must equal the size of
        // the loaded list.
        assertEquals(JingLuoData.getJingLuoData().size(), groups.getAdapter().getItemCount());
        // getChildAt(0) works because setup() has already laid out the RecyclerView; the first row
        // must carry the first meridian's name.
        TextView first = (TextView) groups.getChildAt(0).findViewById(R.id.item_meridian_name_tv);
        assertEquals(JingLuoData.getJingLuoData().get(0).mName, first.getText().toString());
    }
}
