/*
 * Wraps the eleven child views of the viewproject layout, under a RelativeLayout root, in typed
 * public fields. inflate loads the layout, attaches it to a parent if asked, and delegates to
 * bind; bind can also be called directly on a root inflated elsewhere. bind resolves the children
 * one at a time. It builds the object only when all of them exist, and otherwise throws with the
 * resource name of the first missing one.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

public final class ViewprojectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout adslayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final RecyclerView convertlist;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout nofilefound;

  @NonNull
  public final ImageView noicon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progresslayout;

  @NonNull
  public final RelativeLayout toolbar;

  private ViewprojectBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull RelativeLayout adslayout,
      @NonNull ImageView back, @NonNull LinearLayout bannerContainer,
      @NonNull RecyclerView convertlist, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout nofilefound, @NonNull ImageView noicon,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progresslayout,
      @NonNull RelativeLayout toolbar) {
    // The constructor only stores the references and does no checks. Because it is private, bind
    // is the only caller, so no instance can hold a null view.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adslayout = adslayout;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.convertlist = convertlist;
    this.layout1 = layout1;
    this.nofilefound = nofilefound;
    this.noicon = noicon;
    this.progress = progress;
    this.progresslayout = progresslayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewprojectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attaching. The root comes back detached,
    // with its XML layout attributes not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewprojectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does, which keeps a single path into
    // bind. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.viewproject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewprojectBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Eleven lookups follow in field order. If noicon is missing, for example, seven lookups
      // have already succeeded, the break leaves id at R.id.noicon, and progress, progresslayout
      // and toolbar are never searched.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.adslayout;
      RelativeLayout adslayout = ViewBindings.findChildViewById(rootView, id);
      if (adslayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.convertlist;
      // findChildViewById searches the descendants of rootView at any depth, but not rootView
      // itself. The result type comes from the variable, so a view of a different class under this
      // ID throws ClassCastException at this assignment.
      RecyclerView convertlist = ViewBindings.findChildViewById(rootView, id);
      if (convertlist == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.nofilefound;
      RelativeLayout nofilefound = ViewBindings.findChildViewById(rootView, id);
      if (nofilefound == null) {
        break missingId;
      }

      id = R.id.noicon;
      ImageView noicon = ViewBindings.findChildViewById(rootView, id);
      if (noicon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progresslayout;
      RelativeLayout progresslayout = ViewBindings.findChildViewById(rootView, id);
      if (progresslayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching this line means all eleven children were found. The root is cast to
      // RelativeLayout only here, so a root of another type fails after the searches.
      return new ViewprojectBinding((RelativeLayout) rootView, adViewContainer, adslayout, back,
          bannerContainer, convertlist, layout1, nofilefound, noicon, progress, progresslayout,
          toolbar);
    }
    // The message carries the full resource name, such as package:id/progresslayout, rather than
    // the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
