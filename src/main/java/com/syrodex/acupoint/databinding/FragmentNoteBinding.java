/*
 * Wraps the fragment_note layout as a holder for its RelativeLayout root, a ListView and a
 * RefreshLayout. The inflate overloads create the views and pass the root to bind. bind checks the
 * list first and the refresh layout second, and either returns a holder or throws on the first id
 * missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RefreshLayout;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvNoteFragment;

  @NonNull
  public final RefreshLayout swipeLayoutNoteFragment;

  private FragmentNoteBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvNoteFragment,
      @NonNull RefreshLayout swipeLayoutNoteFragment) {
    this.rootView = rootView;
    this.lvNoteFragment = lvNoteFragment;
    this.swipeLayoutNoteFragment = swipeLayoutNoteFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With null parent and no attach, the root's layout_ attributes are not resolved, and the
    // returned root is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, but attaching is done separately, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    int id;
    // If both ids are missing, only lv_note_fragment is reported, because the break leaves id at
    // the first failed lookup.
    missingId: {
      id = R.id.lv_note_fragment;
      ListView lvNoteFragment = ViewBindings.findChildViewById(rootView, id);
      if (lvNoteFragment == null) {
        break missingId;
      }

      id = R.id.swipeLayout_note_fragment;
      RefreshLayout swipeLayoutNoteFragment = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutNoteFragment == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; another type throws ClassCastException.
      return new FragmentNoteBinding((RelativeLayout) rootView, lvNoteFragment,
          swipeLayoutNoteFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
