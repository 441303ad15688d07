/*
 * Shares a note in three ways: opening ShareNoteActivity with the note, building a ShareItem with
 * title, decoded content, a link from ShareUrls and the icon thumbnail, and drawing a laid-out
 * view into a JPEG in the temporary picture directory. The image methods return only the file name
 * within that directory.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.ShareNoteActivity;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.Constants;
import com.welnenix.yangsheng.util.PubFunc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 笔记分享：打开分享页、把笔记画成图片、生成分享链接与文字。
 * 图片存放在 {@link Constants#PICTURE_TEMP_CACHE_DIR}，返回的是其中的文件名。
 */
public class ShareNoteUtils {

    /**
     * 打开笔记分享页（预览笔记图片并选择分享方式）。
     */
    public static void shareNote(NoteBean note, Context context) {
        Intent intent = new Intent(context, ShareNoteActivity.class);
        // The note travels as an extra under the key data.
        intent.putExtra("data", note);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分享链接与文字：标题为作者的笔记，内容为笔记正文。
     */
    public static ShareItem getShareItem(NoteBean note, Context context) {
        // A null note gives a null item, so callers must check before sharing.
        if (note == null) {
            return null;
        }
        ShareItem item = new ShareItem();
        item.setTitle(context.getString(R.string.share_note_title, note.getNickname()));
        item.setContent(PubFunc.decode(note.getContent()));
        item.setLinkUrl(ShareUrls.shareNoteUrl(note.getId()));
        item.setThumbUrl(ShareUrls.iconUrl);
        return item;
    }

    /**
     * 把已布局好的笔记视图画成图片保存。
     *
     * @return 图片文件名；视图尚无尺寸或保存失败时返回 null
     */
    public String shareNoteBitmap(View layout, NoteBean note) {
        // A width or height of 0 means the view has not been laid out yet; createBitmap would
        // throw on a zero size.
        if (layout == null || layout.getWidth() == 0 || layout.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the view come out white, since JPEG keeps
        // no alpha.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        try {
            // The name is shareNote plus the note id, so id 15 gives shareNote15.jpg and a null
            // note gives shareNote.jpg; saving the same name again overwrites the earlier file.
            return saveBitmapAndName(bitmap, "shareNote" + (note == null ? "" : note.getId()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以 name.jpg 存入临时图片目录。
     *
     * @return 文件名（不含目录）
     */
    public String saveBitmapAndName(Bitmap bitmap, String name) throws IOException {
        File dir = new File(Constants.PICTURE_TEMP_CACHE_DIR);
        // mkdirs also creates missing parents; a failure becomes an IOException, which
        // shareNoteBitmap turns into null.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String fileName = name + ".jpg";
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        // The stream is closed even when compress or flush throws, and the exception still reaches
        // the caller.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return fileName;
    }
}
