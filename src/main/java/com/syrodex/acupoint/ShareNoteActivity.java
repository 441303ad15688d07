/*
 * Shows a note drawn as a shareable card, with a horizontal row of share targets below it. The
 * note arrives as a serialized intent extra and is drawn by ShareNoteView. ShareNoteUtils turns
 * that view's layout into an image, and its path is passed to ShareFunction for the image targets.
 * The two copy targets put either the link or the content plus the link on the clipboard, then
 * close the screen. Each row's title is both its label and the key that ItemClickListener matches
 * against string resources, so share_titles and those resources must stay in step.
 */
package com.syrodex.acupoint;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.util.ShareNoteUtils;
import com.syrodex.acupoint.view.ShareNoteView;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.Constants;
import com.brimezo.demo.ShareFunction;

public class ShareNoteActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ShareNoteView noteView;
    /**
     * Read once in onCreate from the "data" extra, then used by the image tap, the row clicks and
     * the copy helpers.
     */
    private NoteBean noteBean;

    private ShareFunction shareFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_note);

        // Created before any click handler is attached, so every branch in ItemClickListener can
        // use it without a null check.
        shareFunction = new ShareFunction(this);

        noteBean = (NoteBean) getIntent().getSerializableExtra("data");
        noteView = findViewById(R.id.share_note_view);
        noteView.setNote(noteBean);
        noteView.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture renders the card image; the returned path is not used here.
                new ShareNoteUtils().shareNoteBitmap(noteView.getLayout(), noteBean);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_share_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the share targets sit in one scrollable row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ShareAdapter adapter = new ShareAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new ItemClickListener());
    }

    /**
     * Routes a tapped row by its title text, which must exactly equal one of the compared string
     * resources; a title that matches none only renders the image.
     */
    private class ItemClickListener implements OnRecyclerViewItemClickListener<String> {
        @Override
        public void onItemClick(View view, int position, String s) {

            // The card is rendered before the title is checked, so even the copy rows produce an
            // image file.
            String path = new ShareNoteUtils().shareNoteBitmap(noteView.getLayout(), noteBean);

            if (s.equals(getString(R.string.qq_friend))) {
                // The boolean picks the variant: false for the friend target, true for the zone
                // target, and the same pattern holds for the next pair.
                shareFunction.sharedOnlyImageToQQ(false, path);

            } else if (s.equals(getString(R.string.qq_zone))) {
                shareFunction.sharedOnlyImageToQQ(true, path);
            } else if (s.equals(getString(R.string.wechat))) {
                // Unlike the two calls above, these calls get the path prefixed with the temporary
                // picture directory.
                shareFunction.sharedOnlyImageToWx(false, Constants.PICTURE_TEMP_CACHE_DIR.concat(path));
            } else if (s.equals(getString(R.string.wechat_circle))) {
                shareFunction.sharedOnlyImageToWx(true, Constants.PICTURE_TEMP_CACHE_DIR.concat(path));
            } else if (s.equals(getString(R.string.copy_link))) {
                //复制链接
                ShareItem shareItem = ShareNoteUtils.getShareItem(noteBean, getContext());
                // A null share item means nothing is copied and the screen stays open, because
                // finish is only reached inside copyText.
                if (shareItem != null) {
                    copyText(shareItem.getLinkUrl(), R.string.copy_url_success, R.string.copy_url_empty);
                }
            } else if (s.equals(getString(R.string.copy_text))) {
                //复制内容
                ShareItem shareItem = ShareNoteUtils.getShareItem(noteBean, getContext());
                if (shareItem != null) {

                    copyText(getShareTextContent(shareItem.getContent(), shareItem.getLinkUrl()), R.string.copy_content_success, R.string.copy_content_empty);

                }
            }

        }
    }

    /**
     * Copies the text and shows the success toast, or shows only the empty toast when the text is
     * null or empty; in both cases the activity then finishes.
     */
    private void copyText(String text, int successMsg, int emptyMsg) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
            mToast(successMsg);
        } else {
            mToast(emptyMsg);
        }
        finish();
    }

    private String getShareTextContent(String content, String contentUrl) {
        // A null link becomes an empty string before it is formatted into share_text_end, so
        // content "Tip" with no link gives "Tip" followed by that resource's text with an empty
        // argument.
        String shareText = content + getString(R.string.share_text_end, (contentUrl == null ? "" : contentUrl));
        return shareText;
    }

    /**
     * Builds one row per icon; the icon order must line up with share_titles, so row i pairs icon
     * i with title i.
     */
    private class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

        private OnRecyclerViewItemClickListener<String> listener;

        private int[] getIcons() {
            // Rebuilt on every call; there are six entries, so getItemCount always returns six.
            int[] icons = new int[]{R.drawable.icon_qq, R.drawable.icon_space,
                    R.drawable.icon_wechat,
                    R.drawable.icon_friend, R.drawable.icon_link, R.drawable.icon_text_share};
            return icons;
        }


        private String[] getTitles() {
            // Loaded from resources on every call, which includes twice per bind.
            String[] titles = getContext().getResources().getStringArray(R.array.share_titles);
            return titles;
        }


        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<String> listener) {
            this.listener = listener;

        }

        @Override
        public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, null);
            return new ShareHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShareHolder holder, final int position) {
            // If the two lengths differ, rows are still counted by icons but are left unbound and
            // unclickable, which keeps the code from indexing past the shorter array.
            if (getIcons().length == getTitles().length) {
                holder.title.setText(getTitles()[position]);
                holder.icon.setImageResource(getIcons()[position]);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ItemClickListener compares this trimmed label text, not the position.
                        String s = holder.title.getText().toString().trim();
                        // Checked at click time, so a listener set after binding is still used.
                        if (listener != null) {
                            listener.onItemClick(v, position, s);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return getIcons().length;
        }

        /**
         * Holds the row's icon and title views, looked up once when the holder is created.
         */
        public class ShareHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private ImageView icon;
            private TextView title;

            public ShareHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                icon = (ImageView) itemView.findViewById(R.id.image_icon_item_share);
                title = (TextView) itemView.findViewById(R.id.text_title_item_share);
            }
        }

    }
}
