/*
 * Wraps the jpushmain layout, a RelativeLayout root with three ImageButtons, a TextView, a
 * LinearLayout and an ImageView. The inflate overloads inflate the layout, call addView themselves
 * when attachToParent is true, and pass the root to bind. bind resolves the six children one by
 * one in a fixed order. It builds the holder only when every lookup succeeds, and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class JpushmainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final ImageButton enterImageButton;

  @NonNull
  public final ImageButton moreImageButton;

  @NonNull
  public final TextView pushTextView;

  @NonNull
  public final LinearLayout pushcontextLayout;

  @NonNull
  public final ImageView pushspaceImageView;

  private JpushmainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull ImageButton enterImageButton,
      @NonNull ImageButton moreImageButton, @NonNull TextView pushTextView,
      @NonNull LinearLayout pushcontextLayout, @NonNull ImageView pushspaceImageView) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.enterImageButton = enterImageButton;
    this.moreImageButton = moreImageButton;
    this.pushTextView = pushTextView;
    this.pushcontextLayout = pushcontextLayout;
    this.pushspaceImageView = pushspaceImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpushmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpushmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the explicit addView below runs only for
    // attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.jpushmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpushmainBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. If both more_imageButton and
    // pushspace_imageView are absent, only more_imageButton appears in the message, because the
    // third lookup breaks before the sixth runs. After fixing it, the next bind then reports
    // pushspace_imageView.
    missingId: {
      id = R.id.close_imageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.enter_imageButton;
      ImageButton enterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (enterImageButton == null) {
        break missingId;
      }

      id = R.id.more_imageButton;
      ImageButton moreImageButton = ViewBindings.findChildViewById(rootView, id);
      if (moreImageButton == null) {
        break missingId;
      }

      id = R.id.push_textView;
      TextView pushTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushTextView == null) {
        break missingId;
      }

      id = R.id.pushcontext_layout;
      LinearLayout pushcontextLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushcontextLayout == null) {
        break missingId;
      }

      id = R.id.pushspace_imageView;
      ImageView pushspaceImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushspaceImageView == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null views; the cast requires the root of
      // R.layout.jpushmain to be a RelativeLayout.
      return new JpushmainBinding((RelativeLayout) rootView, closeImageButton, enterImageButton,
          moreImageButton, pushTextView, pushcontextLayout, pushspaceImageView);
    }
    // id keeps the value set just before the failed lookup, so getResourceName reports exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
