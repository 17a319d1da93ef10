/*
 * Binds the videoplayer layout, a FrameLayout root holding a StyledPlayerView, to typed fields.
 * Both inflate methods load the layout and hand the root to bind. bind finds the player view and
 * throws a NullPointerException naming its ID if it is absent, so flRoot and getRoot always give
 * back the root that was passed in.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralroren.videosubtitleviewer.R;

public final class VideoplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final StyledPlayerView playerView;

  private VideoplayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only resolves layout attributes against the parent, and addView does the
    // attaching. Passing attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.videoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoplayerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the exception.
    FrameLayout flRoot = (FrameLayout) rootView;

    int id;
    // flRoot is the root cast to FrameLayout, done before any search, so a root of another type
    // fails with ClassCastException before the player view is looked up.
    missingId: {
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The player view is the only child that is searched; reaching this line means it exists
      // under rootView.
      return new VideoplayerBinding((FrameLayout) rootView, flRoot, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
