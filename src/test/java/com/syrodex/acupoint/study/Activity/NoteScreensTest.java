/*
 * Exercises the note screens against server data that ServerData.set can overwrite: an acupoint's
 * note list with its local cache, paging, writing and editing a note, sharing a note as a picture,
 * and deleting one. Asynchronous work is awaited with AccountScreensTest.until. Where a test only
 * needs late answers to arrive after the screen is destroyed, it instead sleeps and drains the
 * main looper a fixed number of times, and it passes if nothing throws. Logged-in tests use
 * MyApp.loginInBackground and clear the token in finally. editMyFirstNote opens edit on the first
 * of my notes with a given image prefix, and noteImagesInMemory writes two images and loads them
 * into the image loader's caches.
 */
package com.syrodex.acupoint.study.Activity;

import static com.welnenix.yangsheng.activity.AccountScreensTest.text;
import static com.welnenix.yangsheng.activity.AccountScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.other.utils.JingLuoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.syrodex.acupoint.MyPublicActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.ShareNoteActivity;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.adapter.NoteListAdapter;
import com.syrodex.acupoint.util.NoteEditUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.Constants;
import com.welnenix.yangsheng.view.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import standin.server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class NoteScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notesOfAnAcupointShowTheServersSelectedNotes() throws Exception {
        // Type "xw" with xuewei_id names the acupoint whose notes are listed; the first page shows
        // the server's selected notes.
        Intent intent = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "1");
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_note_fragment);
        // Notes come from the server off the main thread, so the adapter is polled until it holds
        // one.
        until(() -> list.getAdapter().getCount() > 0);
        NoteBean first = (NoteBean) list.getAdapter().getItem(0);
        assertEquals("头痛的时候按合谷，真的缓解不少。", first.getContent());
        // the loaded page is cached in NoteCache.db for the next start
        List<NoteBean> cached = new NoteCacheDao(context).getNoteList(NoteCacheDao.SELECTED_NOTE, NoteCacheDao.TARGET_ID, "1", NoteCacheDao.SORT_WEIGHT, "xw");
        // The cache is queried with the keys the screen used: selected notes, target id "1",
        // weight order and type "xw". A single row shows the page was stored once, and its id
        // matches the shown note.
        assertEquals(1, cached.size());
        assertEquals(first.getId(), cached.get(0).getId());

        // A null view is enough for the item-click listener, which opens the detail of item 0.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        NoteDetailActivity shown = Robolectric.buildActivity(NoteDetailActivity.class, detail).setup().get();
        assertEquals("头痛的时候按合谷，真的缓解不少。", text(shown, R.id.text_content_note_detail));
        assertFalse(shown.getWindow().getDecorView().findViewById(R.id.right_button).isShown());   // no menu handler here
    }

    @Test
    public void loadingMoreHandPickedNotesThatShareASortWeightFindsNoMore() throws Exception {
        // Rewrites note 2 onto the same acupoint with weight 50, matching the existing note, so
        // the first page holds two notes that share one weight. The finally block writes note 2's
        // other record back for later tests.
        ServerData.set("comments", "id", "2", "{target_id:'1',sort_weight:50}");
        try {
            Intent intent = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "1");
            NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lv_note_fragment);
            until(() -> list.getAdapter().getCount() == 2);
            // the list scrolled to its end: both notes of sort weight 50 are held, so the server has none further
            ((RefreshLayout) activity.findViewById(R.id.swipeLayout_note_fragment)).onScroll(list, 1, 1, 2);
            // The scroll arguments above are first visible 1, visible count 1 and total 2, so the
            // item at index 1 is the last one and the end is reached. The no-more tip confirms the
            // request for the page after weight 50 came back empty.
            until(() -> ShadowToast.showedToast(context.getString(R.string.no_more_tips_text)));
        } finally {
            ServerData.set("comments", "id", "2", "{target_id:'3',sort_weight:80}");
        }
    }

    @Test
    public void aRefusedLoadMoreLetsTheNextScrollLoadAgain() throws Exception {
        // logged out, the server refuses the "mine" notes
        Intent intent = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "1");
        // Nobody is logged in, so the list on the "mine" page is refused by the server and each
        // refusal shows a toast.
        NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_notes);
        // Page 1 is "mine"; selecting it and draining the looper creates its list, whose first
        // load is refused and gives the first toast.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second page's view is taken as child 1 of the pager.
        ListView mine = (ListView) pager.getChildAt(1).findViewById(R.id.lv_note_fragment);
        RefreshLayout swipe = (RefreshLayout) pager.getChildAt(1).findViewById(R.id.swipeLayout_note_fragment);
        until(() -> ShadowToast.shownToastCount() == 1);
        // Each later end-of-list scroll must bring a new toast, count 2 and then 3, proving a
        // refused load does not leave loading stuck.
        for (int shown = 2; shown <= 3; shown++) {
            swipe.onScroll(mine, 1, 1, 2);
            int count = shown;
            until(() -> ShadowToast.shownToastCount() == count);
        }
    }

    @Test
    public void aLoadMoreAnsweredAfterTheUserLeftIsDropped() throws Exception {
        Intent intent = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "1");
        ActivityController<NoteActivity> controller = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lv_note_fragment);
        until(() -> list.getAdapter().getCount() == 1);
        // the list scrolled to its end, and the user leaves before the (empty) next page comes
        ((RefreshLayout) controller.get().findViewById(R.id.swipeLayout_note_fragment)).onScroll(list, 1, 1, 2);
        // The screen is destroyed while the next-page request is pending; the idling below
        // delivers the late answer, which must not touch the destroyed screen.
        controller.pause().stop().destroy();
        // Sixteen rounds of 125 ms, about two seconds, give the answer time to arrive and be
        // posted to the main thread.
        for (int i = 0; i < 16; i++) {
            Thread.sleep(125);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void editingMyNoteStartsFromItsText() {
        NoteBean note = new NoteBean();
        note.setId("3");
        note.setTarget_type("xw");
        note.setTarget_id("4");
        // The stored content is URL-encoded; the editor must show it decoded, as asserted below.
        note.setContent("%E6%8C%89%E6%8F%89%E5%86%85%E5%85%B3");
        Intent intent = new Intent(context, WriteNoteActivity.class).putExtra("note_data", note);
        WriteNoteActivity activity = Robolectric.buildActivity(WriteNoteActivity.class, intent).setup().get();
        TextView title = (TextView) activity.getWindow().getDecorView().findViewById(R.id.title);
        // A note passed under "note_data" puts the writer in edit mode, titled with edit_notes.
        assertEquals(context.getString(R.string.edit_notes), title.getText().toString());
        EditText input = (EditText) activity.findViewById(R.id.edit_note_edit_write_note);
        assertEquals("按揉内关", input.getText().toString());
        // The input is taller than three lines of text.
        assertTrue(input.getHeight() > 3 * input.getLineHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)    // the photos are decoded and compressed as on a device
    public void aWrittenNoteWithTwoPhotosIsSentToTheServerAndListedAmongTheAcupointsNotes() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10003", "123456"));
        try {
            ArrayList<String> photos = new ArrayList<>();
            // Two 1 by 1 JPEGs in different colours, named photo0 and photo1 from the list size at
            // the time of writing.
            for (int color : new int[] {Color.RED, Color.BLUE}) {
                File photo = new File(context.getCacheDir(), "photo" + photos.size() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    Bitmap.createBitmap(new int[] {color}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                photos.add(photo.getPath());
            }
            // "photolist" hands the paths to the writer as already-picked images for acupoint 6.
            Intent intent = new Intent(context, WriteNoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "6")
                    .putStringArrayListExtra("photolist", photos);
            WriteNoteActivity write = Robolectric.buildActivity(WriteNoteActivity.class, intent).setup().get();
            ((EditText) write.findViewById(R.id.edit_note_edit_write_note)).setText("按揉三阴交，睡得更安稳。");
            // The send button sits in the title bar, so it is reached through the decor view.
            write.getWindow().getDecorView().findViewById(R.id.right_button).performClick();
            // Sending uploads in the background; this polls up to 100 times at 50 ms, five
            // seconds, for the writer to finish.
            for (int i = 0; i < 100 && !write.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(write.isFinishing());

            // the acupoint's notes, page "mine", come from the server
            Intent notes = new Intent(context, NoteActivity.class).putExtra("type", "xw").putExtra("xuewei_id", "6");
            // The note just sent must be the only one on acupoint 6's "mine" page.
            NoteActivity activity = Robolectric.buildActivity(NoteActivity.class, notes).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_notes);
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            ListView mine = (ListView) pager.getChildAt(1).findViewById(R.id.lv_note_fragment);
            until(() -> mine.getAdapter().getCount() > 0);
            assertEquals(1, mine.getAdapter().getCount());
            assertEquals("按揉三阴交，睡得更安稳。", ((NoteBean) mine.getAdapter().getItem(0)).getContent());
            // An img_num of "2" shows both photos were sent with the note.
            assertEquals("2", ((NoteBean) mine.getAdapter().getItem(0)).getImg_num());
        } finally {
            MyApp.setToken("");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)    // the sandbox of the acupoint screens, which hold the meridian data
    public void aSharedNotesPictureShowsItsAcupointsIndications() throws Exception {
        // The meridian data is fetched and readied before the screen is built, because the share
        // picture reads acupoint 2's indications from it.
        com.other.utils.JingLuoDataTest.fetchServedData();
        JingLuoData.readyJingLuoData(context);
        NoteBean note = new NoteBean();
        note.setTarget_type("xw");
        note.setTarget_id("2");
        ShareNoteActivity activity = Robolectric.buildActivity(ShareNoteActivity.class, new Intent().putExtra("data", note)).setup().get();
        assertEquals("热病、咽喉肿痛、手臂痹痛、高血压、湿疹。", text(activity, R.id.text_xwcontent_share_note));
    }

    @Test
    public void sharingANoteToWeChatDrawsTheNoteIntoAPicture() {
        NoteBean note = new NoteBean();
        note.setId("8");
        note.setNickname("小李");
        note.setContent("按揉合谷，头痛轻了。");
        ShareNoteActivity activity = Robolectric.buildActivity(ShareNoteActivity.class, new Intent().putExtra("data", note)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = (RecyclerView) activity.findViewById(R.id.recyclerView_share_list);
        targets.getChildAt(2).performClick();   // 微信好友
        // The picture is written under the temp cache folder with a name built from the note id,
        // shareNote8.jpg for id 8.
        assertTrue(new File(Constants.PICTURE_TEMP_CACHE_DIR, "shareNote8.jpg").length() > 0);
    }

    @Test
    public void notesAddedBeforeAnyListWasSetAreListed() {
        NoteBean note = new NoteBean();
        note.setId("5");
        NoteListAdapter adapter = new NoteListAdapter(context);
        // addList on a fresh adapter, before any list was set, must still hold the note.
        adapter.addList(new ArrayList<>(Collections.singletonList(note)), true);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aNoteImageThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // A plain file at the parent path means the "pictures" folder cannot be created, so both
        // savers must return null rather than a path.
        File notAFolder = new File(context.getCacheDir(), "notAFolder");
        assertTrue(notAFolder.createNewFile());
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        assertNull(MyNoteFragment.saveFile(image, "img0.jpg", notAFolder.getPath() + "/pictures"));
        assertNull(NoteEditUtils.saveFile(image, "img0.jpg", notAFolder.getPath() + "/pictures"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editingMyNoteWhoseImagesAreInMemoryOpensTheEditorOnce() throws Exception {
        MyPublicActivity activity = editMyFirstNote(noteImagesInMemory()).get();
        // Edit starts the writer once, with both images under "photolist"; the following null
        // shows there is no second start.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("photolist").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editingANoteWhoseImagesAreInMemoryFromItsDetailOpensTheEditorOnce() throws Exception {
        NoteBean note = new NoteBean();
        note.setImgPath(noteImagesInMemory());
        note.setImg_num("2");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // NoteEditUtils.edit runs the detail screen's edit path on a plain activity.
        new NoteEditUtils(detail).edit(note);
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("photolist").size());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The prefix of two note images, in memory as an edit from the note's detail screen leaves them. */
    private String noteImagesInMemory() throws Exception {
        File dir = new File(context.getCacheDir(), "noteImages");
        dir.mkdirs();
        // The prefix ends in a slash; the images are named img0.jpg and img1.jpg beneath it,
        // matching an img_num of 2.
        String imgPath = "file://" + dir.getPath() + "/";
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "img" + i + ".jpg"))) {
                Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // loadImageSync with disk and memory caching puts each image into the loader's caches
            // before edit runs.
            ImageLoader.getInstance().loadImageSync(imgPath + "img" + i + ".jpg",
                    new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build());
        }
        return imgPath;
    }

    @Test
    public void aNoteImageThatFailsToLoadClosesTheEditProgress() throws Exception {
        // The prefix points at a folder that does not exist, so the image loads fail.
        editMyFirstNote("file://" + new File(context.getCacheDir(), "missing").getPath() + "/");
        // Failed loads must dismiss the progress dialog that edit opened.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noteImagesThatLoadAfterTheUserLeftAreDropped() throws Exception {
        File dir = new File(context.getCacheDir(), "leftNoteImages");
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "img" + i + ".jpg"))) {
                Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        String first = "file://" + dir.getPath() + "/img0.jpg";
        // Edit is started and the screen destroyed straight away, before its images have loaded.
        editMyFirstNote("file://" + dir.getPath() + "/").pause().stop().destroy();
        // the first image comes after the screen has gone
        until(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(first, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // The first image's arrival in the memory cache shows its load finished after destroy; the
        // pause and idle then run its callback against the destroyed screen.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNoteDeletedJustBeforeTheUserLeftIsDroppedWhenTheServerAnswers() throws Exception {
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            // Creates a note through NoteService so a real server id exists. The first listed note
            // then takes that id, so the delete addresses this note.
            String id = RetrofitManager.getRetrofit().create(NoteService.class).createNote(RequestBody.create(MediaType.parse("charset=utf-8"),
                    "{\"target_type\":\"xw\",\"target_id\":\"9\",\"content\":\"按揉足三里\"}")).execute().body().getData().getId();
            ActivityController<MyPublicActivity> controller = Robolectric.buildActivity(MyPublicActivity.class).setup();
            ListView list = (ListView) controller.get().findViewById(R.id.list_note_my_note);
            until(() -> list.getAdapter().getCount() > 0);
            ((NoteBean) list.getAdapter().getItem(0)).setId(id);
            // A null view is enough for the long-press listener, which opens the menu for item 0.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            // Item 1 of the long-press menu is delete; editMyFirstNote uses item 0, edit.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ArrayList<View> confirm = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, context.getString(R.string.dialog_confirm), View.FIND_VIEWS_WITH_TEXT);
            // the confirm button, not the message that holds its word
            confirm.stream().filter(v -> v instanceof Button).findFirst().get().performClick();
            // The screen is destroyed right after confirming; the delete answer arrives later and
            // must be dropped.
            controller.pause().stop().destroy();
            // Sixteen rounds of 125 ms leave about two seconds for the late answer to be posted
            // and run.
            for (int i = 0; i < 16; i++) {
                Thread.sleep(125);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            MyApp.setToken("");
        }
    }

    /** Long-presses the first of my notes, given two images under imgPath, and picks edit. */
    private static ActivityController<MyPublicActivity> editMyFirstNote(String imgPath) throws Exception {
        // The login lasts only until the list has loaded; the token is cleared in finally before
        // returning, so the caller gets an open screen while logged out.
        assertEquals(0, MyApp.loginInBackground("10001", "123456"));
        try {
            ActivityController<MyPublicActivity> controller = Robolectric.buildActivity(MyPublicActivity.class).setup();
            MyPublicActivity activity = controller.get();
            ListView list = (ListView) activity.findViewById(R.id.list_note_my_note);
            until(() -> list.getAdapter().getCount() > 0);
            NoteBean note = (NoteBean) list.getAdapter().getItem(0);
            // Overwrites the image prefix and count on the listed note, so edit loads the caller's
            // two images.
            note.setImgPath(imgPath);
            note.setImg_num("2");
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            // Item 0 of the menu is edit.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            return controller;
        } finally {
            MyApp.setToken("");
        }
    }
}
