/*
 * Connects the item_my_note layout to code by inflating it and holding direct references to its
 * views. inflate builds the view tree and passes it to bind. bind finds the image RecyclerView and
 * the five TextViews by id and stores them in final fields, so callers can use them without
 * searching again. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * layoutNoteItem. Binding either succeeds completely or throws, so a returned instance never holds
 * a null view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemMyNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gvShowImageItem;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * looking up an id.
   */
  @NonNull
  public final LinearLayout layoutNoteItem;

  @NonNull
  public final TextView textContentMyNote;

  @NonNull
  public final TextView textLikeMyNote;

  @NonNull
  public final TextView textNameMyNote;

  @NonNull
  public final TextView textTimeMyNote;

  @NonNull
  public final TextView textViewsMyNote;

  private ItemMyNoteBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView gvShowImageItem,
      @NonNull LinearLayout layoutNoteItem, @NonNull TextView textContentMyNote,
      @NonNull TextView textLikeMyNote, @NonNull TextView textNameMyNote,
      @NonNull TextView textTimeMyNote, @NonNull TextView textViewsMyNote) {
    this.rootView = rootView;
    this.gvShowImageItem = gvShowImageItem;
    this.layoutNoteItem = layoutNoteItem;
    this.textContentMyNote = textContentMyNote;
    this.textLikeMyNote = textLikeMyNote;
    this.textNameMyNote = textNameMyNote;
    this.textTimeMyNote = textTimeMyNote;
    this.textViewsMyNote = textViewsMyNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The item is inflated with no parent, so its root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemMyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflater.inflate is always called with false, so parent only supplies layout parameters and
   * the view is added afterwards with addView. parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static ItemMyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts below throw ClassCastException. Each lookup
   * stores its id in id before searching. A failed search therefore breaks out of the labeled
   * block with id naming the first missing view in the listed order, and later views are not
   * checked. For example, if text_like_my_note and text_time_my_note are both absent, only
   * text_like_my_note is reported.
   */
  @NonNull
  public static ItemMyNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_showImage_item;
      RecyclerView gvShowImageItem = ViewBindings.findChildViewById(rootView, id);
      if (gvShowImageItem == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast here instead of being searched for among
      // the children.
      LinearLayout layoutNoteItem = (LinearLayout) rootView;

      id = R.id.text_content_my_note;
      TextView textContentMyNote = ViewBindings.findChildViewById(rootView, id);
      if (textContentMyNote == null) {
        break missingId;
      }

      id = R.id.text_like_my_note;
      TextView textLikeMyNote = ViewBindings.findChildViewById(rootView, id);
      if (textLikeMyNote == null) {
        break missingId;
      }

      id = R.id.text_name_my_note;
      TextView textNameMyNote = ViewBindings.findChildViewById(rootView, id);
      if (textNameMyNote == null) {
        break missingId;
      }

      id = R.id.text_time_my_note;
      TextView textTimeMyNote = ViewBindings.findChildViewById(rootView, id);
      if (textTimeMyNote == null) {
        break missingId;
      }

      id = R.id.text_views_my_note;
      TextView textViewsMyNote = ViewBindings.findChildViewById(rootView, id);
      if (textViewsMyNote == null) {
        break missingId;
      }

      return new ItemMyNoteBinding((LinearLayout) rootView, gvShowImageItem, layoutNoteItem,
          textContentMyNote, textLikeMyNote, textNameMyNote, textTimeMyNote, textViewsMyNote);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
