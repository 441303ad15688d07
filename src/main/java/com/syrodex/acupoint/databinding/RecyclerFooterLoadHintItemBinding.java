/*
 * Binds a footer row whose whole layout is a single TextView, so the root and tvFooterLoadHint
 * refer to the same view. bind does no child lookup; it only checks for null and casts.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

import java.util.Objects;

public final class RecyclerFooterLoadHintItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFooterLoadHint;

  /**
   * When built through bind, both arguments are the same object.
   */
  private RecyclerFooterLoadHintItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvFooterLoadHint) {
    this.rootView = rootView;
    this.tvFooterLoadHint = tvFooterLoadHint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFooterLoadHintItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFooterLoadHintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_footer_load_hint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFooterLoadHintItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the root is not a TextView.
    TextView tvFooterLoadHint = (TextView) rootView;

    return new RecyclerFooterLoadHintItemBinding((TextView) rootView, tvFooterLoadHint);
  }
}
