/*
 * Holds references to the children of the vttbinding layout: an ImageView, three TextViews and the
 * RelativeLayout root, which is stored both as rootView and as the layout field. Callers get an
 * instance from inflate, which loads the layout and adds it to a parent if asked, or from bind on
 * an existing root. Either way, bind checks every child and throws a NullPointerException naming
 * the first missing one.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

public final class VttbindingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView etime;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView stime;

  @NonNull
  public final TextView txt;

  private VttbindingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull TextView etime, @NonNull RelativeLayout layout, @NonNull TextView stime,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.delete = delete;
    this.etime = etime;
    this.layout = layout;
    this.stime = stime;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VttbindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VttbindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps a single path into bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vttbinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VttbindingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.etime;
      TextView etime = ViewBindings.findChildViewById(rootView, id);
      if (etime == null) {
        break missingId;
      }

      // layout is the cast root, not a looked-up child, so id still holds R.id.etime here. A root
      // that is not a RelativeLayout throws ClassCastException rather than the missing-view error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.stime;
      TextView stime = ViewBindings.findChildViewById(rootView, id);
      if (stime == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // This line is reached only when delete, etime, stime and txt were all found, so the
      // instance never holds a null field.
      return new VttbindingBinding((RelativeLayout) rootView, delete, etime, layout, stime, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
