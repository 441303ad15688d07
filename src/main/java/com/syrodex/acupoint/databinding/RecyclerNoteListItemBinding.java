/*
 * Binds a note list row under a RelativeLayout root: a RecyclerView for images plus six text
 * views. inflate creates the row from recycler_note_list_item and passes it to bind. bind resolves
 * the children in field order and aborts with a named exception on the first one missing. A
 * successful bind gives a binding whose seven child fields are all non-null.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class RecyclerNoteListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested RecyclerView, so the row carries its own list, which shows nothing until it is given
   * an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView gvShowImageItem;

  @NonNull
  public final TextView tvNoteCreateTime;

  @NonNull
  public final TextView tvNoteDel;

  @NonNull
  public final TextView tvNoteIntro;

  @NonNull
  public final TextView tvNoteLikeNum;

  @NonNull
  public final TextView tvNoteLookNum;

  @NonNull
  public final TextView tvNoteMoxiTitle;

  /**
   * Only bind calls this, after checking all seven children.
   */
  private RecyclerNoteListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView gvShowImageItem, @NonNull TextView tvNoteCreateTime,
      @NonNull TextView tvNoteDel, @NonNull TextView tvNoteIntro, @NonNull TextView tvNoteLikeNum,
      @NonNull TextView tvNoteLookNum, @NonNull TextView tvNoteMoxiTitle) {
    this.rootView = rootView;
    this.gvShowImageItem = gvShowImageItem;
    this.tvNoteCreateTime = tvNoteCreateTime;
    this.tvNoteDel = tvNoteDel;
    this.tvNoteIntro = tvNoteIntro;
    this.tvNoteLikeNum = tvNoteLikeNum;
    this.tvNoteLookNum = tvNoteLookNum;
    this.tvNoteMoxiTitle = tvNoteMoxiTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit branch below does that.
    View root = inflater.inflate(R.layout.recycler_note_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerNoteListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in order; if tv_note_del is absent, the first two succeed, the third sets id and
    // breaks, and the exception names tv_note_del.
    missingId: {
      id = R.id.gv_showImage_item;
      RecyclerView gvShowImageItem = ViewBindings.findChildViewById(rootView, id);
      if (gvShowImageItem == null) {
        break missingId;
      }

      id = R.id.tv_note_create_time;
      TextView tvNoteCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_note_del;
      TextView tvNoteDel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteDel == null) {
        break missingId;
      }

      id = R.id.tv_note_intro;
      TextView tvNoteIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteIntro == null) {
        break missingId;
      }

      id = R.id.tv_note_like_num;
      TextView tvNoteLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_note_look_num;
      TextView tvNoteLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLookNum == null) {
        break missingId;
      }

      id = R.id.tv_note_moxi_title;
      TextView tvNoteMoxiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteMoxiTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RecyclerNoteListItemBinding((RelativeLayout) rootView, gvShowImageItem,
          tvNoteCreateTime, tvNoteDel, tvNoteIntro, tvNoteLikeNum, tvNoteLookNum, tvNoteMoxiTitle);
    }
    // Converts the integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
