/*
 * Inflates the activity_note_detail layout and binds fourteen views found beneath its LinearLayout
 * root: a RecyclerView, a RemoteImageView2, a ScrollView and eleven TextViews. Each inflate
 * overload hands the new tree to bind. bind looks the ids up one by one and calls the private
 * constructor only after every lookup succeeds, so a binding exists only for a tree holding all
 * fourteen. A caller that already holds an inflated tree can call bind directly.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ActivityNoteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView displays nothing until it is given an adapter and a layout manager; the binding
   * only holds the reference.
   */
  @NonNull
  public final RecyclerView gvShowImageItem;

  @NonNull
  public final RemoteImageView2 imageHeadiconNoteDetail;

  /**
   * findChildViewById runs findViewById on each child of the root, so views nested inside this
   * ScrollView are found as well as direct children.
   */
  @NonNull
  public final ScrollView scrollViewNoteDetail;

  @NonNull
  public final TextView textAcupointNameNoteDetail;

  @NonNull
  public final TextView textCollectNoteDetail;

  @NonNull
  public final TextView textContentNoteDetail;

  @NonNull
  public final TextView textDeleteNoteDetail;

  @NonNull
  public final TextView textModifyNoteDetail;

  @NonNull
  public final TextView textNameNoteDetail;

  /**
   * Bound from text_praiseCount_note_item, a different id from the text_prise_note_detail view
   * below, so the two fields are separate views.
   */
  @NonNull
  public final TextView textPraiseCountNoteItem;

  @NonNull
  public final TextView textPriseNoteDetail;

  @NonNull
  public final TextView textShareNoteDetail;

  @NonNull
  public final TextView textTimeNoteDetail;

  @NonNull
  public final TextView textViewCountNoteItem;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private ActivityNoteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gvShowImageItem, @NonNull RemoteImageView2 imageHeadiconNoteDetail,
      @NonNull ScrollView scrollViewNoteDetail, @NonNull TextView textAcupointNameNoteDetail,
      @NonNull TextView textCollectNoteDetail, @NonNull TextView textContentNoteDetail,
      @NonNull TextView textDeleteNoteDetail, @NonNull TextView textModifyNoteDetail,
      @NonNull TextView textNameNoteDetail, @NonNull TextView textPraiseCountNoteItem,
      @NonNull TextView textPriseNoteDetail, @NonNull TextView textShareNoteDetail,
      @NonNull TextView textTimeNoteDetail, @NonNull TextView textViewCountNoteItem) {
    this.rootView = rootView;
    this.gvShowImageItem = gvShowImageItem;
    this.imageHeadiconNoteDetail = imageHeadiconNoteDetail;
    this.scrollViewNoteDetail = scrollViewNoteDetail;
    this.textAcupointNameNoteDetail = textAcupointNameNoteDetail;
    this.textCollectNoteDetail = textCollectNoteDetail;
    this.textContentNoteDetail = textContentNoteDetail;
    this.textDeleteNoteDetail = textDeleteNoteDetail;
    this.textModifyNoteDetail = textModifyNoteDetail;
    this.textNameNoteDetail = textNameNoteDetail;
    this.textPraiseCountNoteItem = textPraiseCountNoteItem;
    this.textPriseNoteDetail = textPriseNoteDetail;
    this.textShareNoteDetail = textShareNoteDetail;
    this.textTimeNoteDetail = textTimeNoteDetail;
    this.textViewCountNoteItem = textViewCountNoteItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the inflated root instead of parent, which is
    // the view bind must search; attaching is done afterward by hand.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First check: if gv_showImage_item is absent, no further lookups run and this id is the one
      // reported.
      id = R.id.gv_showImage_item;
      RecyclerView gvShowImageItem = ViewBindings.findChildViewById(rootView, id);
      if (gvShowImageItem == null) {
        break missingId;
      }

      id = R.id.image_headicon_note_detail;
      // The lookup result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      RemoteImageView2 imageHeadiconNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadiconNoteDetail == null) {
        break missingId;
      }

      id = R.id.scrollView_note_detail;
      ScrollView scrollViewNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_acupoint_name_note_detail;
      TextView textAcupointNameNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textAcupointNameNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_collect_note_detail;
      TextView textCollectNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textCollectNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_content_note_detail;
      TextView textContentNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textContentNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_delete_note_detail;
      TextView textDeleteNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_modify_note_detail;
      TextView textModifyNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textModifyNoteDetail == null) {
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

      id = R.id.text_prise_note_detail;
      TextView textPriseNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textPriseNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_share_note_detail;
      TextView textShareNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textShareNoteDetail == null) {
        break missingId;
      }

      id = R.id.text_time_note_detail;
      TextView textTimeNoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTimeNoteDetail == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor only after this one succeeds.
      id = R.id.text_viewCount_note_item;
      TextView textViewCountNoteItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountNoteItem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root class
      // throws ClassCastException here.
      return new ActivityNoteDetailBinding((LinearLayout) rootView, gvShowImageItem,
          imageHeadiconNoteDetail, scrollViewNoteDetail, textAcupointNameNoteDetail,
          textCollectNoteDetail, textContentNoteDetail, textDeleteNoteDetail,
          textModifyNoteDetail, textNameNoteDetail, textPraiseCountNoteItem, textPriseNoteDetail,
          textShareNoteDetail, textTimeNoteDetail, textViewCountNoteItem);
    }
    // Reached only by a break, when id still holds the failed lookup; getResourceName gives the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with text_content_note_detail absent, id was last set to that value, so it is
    // named even if text_delete_note_detail and later views are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
