/*
 * Binds the item_list_note layout to a LinearLayout root and ten view fields: a RecyclerView, a
 * RemoteImageView2, a RelativeLayout, six TextViews and the root itself a second time. inflate
 * produces the view tree and hands it to bind, which searches the nine listed child IDs in a fixed
 * order. The first ID that cannot be found ends binding with an exception naming it. Only when all
 * nine are found does the private constructor store every reference, so a returned binding never
 * holds a null view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ItemListNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gvShowImageItem;

  @NonNull
  public final RemoteImageView2 imageHeadiconNoteItem;

  /**
   * Holds the same LinearLayout object as rootView; bind assigns it from the root rather than from
   * a child search.
   */
  @NonNull
  public final LinearLayout layoutNoteItem;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView textContentNoteItem;

  @NonNull
  public final TextView textMoreNoteItem;

  @NonNull
  public final TextView textNameNoteDetail;

  @NonNull
  public final TextView textPraiseCountNoteItem;

  @NonNull
  public final TextView textTimeNoteDetail;

  @NonNull
  public final TextView textViewCountNoteItem;

  private ItemListNoteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gvShowImageItem, @NonNull RemoteImageView2 imageHeadiconNoteItem,
      @NonNull LinearLayout layoutNoteItem, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView textContentNoteItem, @NonNull TextView textMoreNoteItem,
      @NonNull TextView textNameNoteDetail, @NonNull TextView textPraiseCountNoteItem,
      @NonNull TextView textTimeNoteDetail, @NonNull TextView textViewCountNoteItem) {
    this.rootView = rootView;
    this.gvShowImageItem = gvShowImageItem;
    this.imageHeadiconNoteItem = imageHeadiconNoteItem;
    this.layoutNoteItem = layoutNoteItem;
    this.layoutTitle = layoutTitle;
    this.textContentNoteItem = textContentNoteItem;
    this.textMoreNoteItem = textMoreNoteItem;
    this.textNameNoteDetail = textNameNoteDetail;
    this.textPraiseCountNoteItem = textPraiseCountNoteItem;
    this.textTimeNoteDetail = textTimeNoteDetail;
    this.textViewCountNoteItem = textViewCountNoteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the note item root, which bind then
    // casts; a true value would return the parent instead.
    View root = inflater.inflate(R.layout.item_list_note, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every search so a break leaves it on the failing ID; e.g. if only
    // text_time_note_detail is absent, the seven lookups before it succeed, the message names
    // text_time_note_detail, and text_viewCount_note_item is never searched.
    missingId: {
      id = R.id.gv_showImage_item;
      RecyclerView gvShowImageItem = ViewBindings.findChildViewById(rootView, id);
      if (gvShowImageItem == null) {
        break missingId;
      }

      id = R.id.image_headicon_note_item;
      // The found view is assigned to RemoteImageView2, so a view with this ID of another class
      // fails with ClassCastException rather than the missing-view error.
      RemoteImageView2 imageHeadiconNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadiconNoteItem == null) {
        break missingId;
      }

      // No search is made for this field, since the root view is used directly; id keeps its
      // previous value, but no break can fire before it is set again.
      LinearLayout layoutNoteItem = (LinearLayout) rootView;

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_content_note_item;
      TextView textContentNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (textContentNoteItem == null) {
        break missingId;
      }

      id = R.id.text_more_note_item;
      TextView textMoreNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (textMoreNoteItem == null) {
        break missingId;
      }

      id = R.id.text_name_note_detail;
      TextView textNameNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textNameNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_praiseCount_note_item;
      TextView textPraiseCountNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (textPraiseCountNoteItem == null) {
        break missingId;
      }

      id = R.id.text_time_note_detail;
      TextView textTimeNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTimeNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_viewCount_note_item;
      TextView textViewCountNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountNoteItem == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for both this cast and the one used for layoutNoteItem.
      return new ItemListNoteBinding((LinearLayout) rootView, gvShowImageItem,
          imageHeadiconNoteItem, layoutNoteItem, layoutTitle, textContentNoteItem,
          textMoreNoteItem, textNameNoteDetail, textPraiseCountNoteItem, textTimeNoteDetail,
          textViewCountNoteItem);
    }
    // Reached only through a break; the numeric ID becomes its resource name in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
