/*
 * Gives typed access to nine child views of the viewerjson layout under a RelativeLayout root.
 * inflate loads the layout, adds it to a parent if asked, and passes it to bind. bind looks up
 * each view by ID in a fixed order. The first ID that matches no view stops the lookups and is
 * reported by name in a NullPointerException, so an instance exists only when all nine views were
 * found.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

public final class ViewerjsonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The private constructor assigns these fields once, and only bind calls it, after every lookup
   * succeeded. None of the fields is ever null.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final RelativeLayout adslayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView serialNo;

  @NonNull
  public final TextView textSelect;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  private ViewerjsonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull RelativeLayout adslayout,
      @NonNull ImageView back, @NonNull LinearLayout bannerContainer, @NonNull ScrollView scroll,
      @NonNull TextView serialNo, @NonNull TextView textSelect, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adslayout = adslayout;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.scroll = scroll;
    this.serialNo = serialNo;
    this.textSelect = textSelect;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerjsonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, and its XML layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerjsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView below does, so the same root reaches bind in both
    // cases. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewerjson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerjsonBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. For example, if banner_container
      // is missing, the three earlier views were found, the later five are never searched, and id
      // still holds R.id.banner_container for the message below.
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

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.serial_no;
      TextView serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      id = R.id.text_select;
      TextView textSelect = ViewBindings.findChildViewById(rootView, id);
      if (textSelect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine lookups. A root of another type
      // therefore throws ClassCastException even when every child exists.
      return new ViewerjsonBinding((RelativeLayout) rootView, adViewContainer, adslayout, back,
          bannerContainer, scroll, serialNo, textSelect, title, toolbar);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, such as
    // package:id/serial_no. It throws Resources.NotFoundException if the ID is unknown to those
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
