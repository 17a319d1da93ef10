/*
 * Gives typed, ready-made references to the views of the autocreate layout, so callers never look
 * them up by id themselves. Both inflate methods build the view tree from that layout, attach it
 * to a parent only on request, and pass the result to bind. bind searches below the root for each
 * required id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. Every field is final and is set once in the private constructor. A caller binds
 * a tree once and then reads the fields.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot. Once an
 * instance exists, every public field is final and non-null.
 */
public final class AutocreateBinding implements ViewBinding {
  /**
   * The tree's top view, handed back by getRoot. It is the same object as the public field root,
   * because both come from the view passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout attachlayout;

  @NonNull
  public final AppCompatButton buttonBrowse;

  @NonNull
  public final AppCompatButton buttonStart;

  @NonNull
  public final CheckBox checkboxCreateTranslation;

  @NonNull
  public final CheckBox checkboxEmbedDstSubtitle;

  @NonNull
  public final CheckBox checkboxEmbedSrcSubtitle;

  @NonNull
  public final CheckBox checkboxForceRecognize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by a lookup: bind fills it by casting the root view itself, so it does not hold a
   * separate child of the layout.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final RelativeLayout spilayout1;

  @NonNull
  public final RelativeLayout spilayout2;

  @NonNull
  public final RelativeLayout spilayout3;

  @NonNull
  public final Spinner spinnerDstLanguages;

  @NonNull
  public final Spinner spinnerSrcLanguages;

  @NonNull
  public final Spinner spinnerSubtitleFormat;

  @NonNull
  public final TextView textviewFilePath;

  @NonNull
  public final TextView textviewOutputMessages;

  @NonNull
  public final TextView textviewPercentage;

  @NonNull
  public final TextView textviewProgress;

  @NonNull
  public final TextView textviewText1;

  @NonNull
  public final TextView textviewText2;

  @NonNull
  public final TextView textviewText3;

  @NonNull
  public final TextView textviewTime;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view. The constructor itself does no checks.
   */
  private AutocreateBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout attachlayout,
      @NonNull AppCompatButton buttonBrowse, @NonNull AppCompatButton buttonStart,
      @NonNull CheckBox checkboxCreateTranslation, @NonNull CheckBox checkboxEmbedDstSubtitle,
      @NonNull CheckBox checkboxEmbedSrcSubtitle, @NonNull CheckBox checkboxForceRecognize,
      @NonNull ImageView icon, @NonNull ProgressBar progressBar, @NonNull ScrollView root,
      @NonNull RelativeLayout spilayout1, @NonNull RelativeLayout spilayout2,
      @NonNull RelativeLayout spilayout3, @NonNull Spinner spinnerDstLanguages,
      @NonNull Spinner spinnerSrcLanguages, @NonNull Spinner spinnerSubtitleFormat,
      @NonNull TextView textviewFilePath, @NonNull TextView textviewOutputMessages,
      @NonNull TextView textviewPercentage, @NonNull TextView textviewProgress,
      @NonNull TextView textviewText1, @NonNull TextView textviewText2,
      @NonNull TextView textviewText3, @NonNull TextView textviewTime) {
    this.rootView = rootView;
    this.attachlayout = attachlayout;
    this.buttonBrowse = buttonBrowse;
    this.buttonStart = buttonStart;
    this.checkboxCreateTranslation = checkboxCreateTranslation;
    this.checkboxEmbedDstSubtitle = checkboxEmbedDstSubtitle;
    this.checkboxEmbedSrcSubtitle = checkboxEmbedSrcSubtitle;
    this.checkboxForceRecognize = checkboxForceRecognize;
    this.icon = icon;
    this.progressBar = progressBar;
    this.root = root;
    this.spilayout1 = spilayout1;
    this.spilayout2 = spilayout2;
    this.spilayout3 = spilayout3;
    this.spinnerDstLanguages = spinnerDstLanguages;
    this.spinnerSrcLanguages = spinnerSrcLanguages;
    this.spinnerSubtitleFormat = spinnerSubtitleFormat;
    this.textviewFilePath = textviewFilePath;
    this.textviewOutputMessages = textviewOutputMessages;
    this.textviewPercentage = textviewPercentage;
    this.textviewProgress = textviewProgress;
    this.textviewText1 = textviewText1;
    this.textviewText2 = textviewText2;
    this.textviewText3 = textviewText3;
    this.textviewTime = textviewTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: with a null parent, the root view gets no layout params from
    // a container and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root's layout
    // attributes become params for that parent's type, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.autocreate, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null and a
    // NullPointerException is thrown before any binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of an autocreate-shaped tree, because the lookups search below it and
   * the top view itself is cast to ScrollView.
   */
  @NonNull
  public static AutocreateBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // A break jumps past the return to the error code at the end, so the first missing view in
    // this fixed order is the one reported and later lookups never run. For example, with
    // button_start absent the two lookups before it succeed, id becomes R.id.button_start, the
    // lookup returns null, and the exception names that id.
    missingId: {
      id = R.id.attachlayout;
      RelativeLayout attachlayout = ViewBindings.findChildViewById(rootView, id);
      if (attachlayout == null) {
        break missingId;
      }

      id = R.id.button_browse;
      AppCompatButton buttonBrowse = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrowse == null) {
        break missingId;
      }

      id = R.id.button_start;
      AppCompatButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.checkbox_create_translation;
      CheckBox checkboxCreateTranslation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCreateTranslation == null) {
        break missingId;
      }

      id = R.id.checkbox_embed_dst_subtitle;
      CheckBox checkboxEmbedDstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEmbedDstSubtitle == null) {
        break missingId;
      }

      id = R.id.checkbox_embed_src_subtitle;
      CheckBox checkboxEmbedSrcSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEmbedSrcSubtitle == null) {
        break missingId;
      }

      id = R.id.checkbox_force_recognize;
      CheckBox checkboxForceRecognize = ViewBindings.findChildViewById(rootView, id);
      if (checkboxForceRecognize == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs after nine lookups. A root that is not a ScrollView throws
      // ClassCastException only if attachlayout through progressBar were all found; an earlier
      // missing view is reported first.
      ScrollView root = (ScrollView) rootView;

      id = R.id.spilayout1;
      RelativeLayout spilayout1 = ViewBindings.findChildViewById(rootView, id);
      if (spilayout1 == null) {
        break missingId;
      }

      id = R.id.spilayout2;
      RelativeLayout spilayout2 = ViewBindings.findChildViewById(rootView, id);
      if (spilayout2 == null) {
        break missingId;
      }

      id = R.id.spilayout3;
      RelativeLayout spilayout3 = ViewBindings.findChildViewById(rootView, id);
      if (spilayout3 == null) {
        break missingId;
      }

      id = R.id.spinner_dst_languages;
      Spinner spinnerDstLanguages = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDstLanguages == null) {
        break missingId;
      }

      id = R.id.spinner_src_languages;
      Spinner spinnerSrcLanguages = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSrcLanguages == null) {
        break missingId;
      }

      id = R.id.spinner_subtitle_format;
      Spinner spinnerSubtitleFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubtitleFormat == null) {
        break missingId;
      }

      id = R.id.textview_filePath;
      TextView textviewFilePath = ViewBindings.findChildViewById(rootView, id);
      if (textviewFilePath == null) {
        break missingId;
      }

      id = R.id.textview_output_messages;
      TextView textviewOutputMessages = ViewBindings.findChildViewById(rootView, id);
      if (textviewOutputMessages == null) {
        break missingId;
      }

      id = R.id.textview_percentage;
      TextView textviewPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textviewPercentage == null) {
        break missingId;
      }

      id = R.id.textview_progress;
      TextView textviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgress == null) {
        break missingId;
      }

      id = R.id.textview_text1;
      TextView textviewText1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewText1 == null) {
        break missingId;
      }

      id = R.id.textview_text2;
      TextView textviewText2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewText2 == null) {
        break missingId;
      }

      id = R.id.textview_text3;
      TextView textviewText3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewText3 == null) {
        break missingId;
      }

      id = R.id.textview_time;
      TextView textviewTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewTime == null) {
        break missingId;
      }

      // This second cast of the same view succeeds because the one above already did, so getRoot
      // and the root field give back one object.
      return new AutocreateBinding((ScrollView) rootView, attachlayout, buttonBrowse, buttonStart,
          checkboxCreateTranslation, checkboxEmbedDstSubtitle, checkboxEmbedSrcSubtitle,
          checkboxForceRecognize, icon, progressBar, root, spilayout1, spilayout2, spilayout3,
          spinnerDstLanguages, spinnerSrcLanguages, spinnerSubtitleFormat, textviewFilePath,
          textviewOutputMessages, textviewPercentage, textviewProgress, textviewText1, textviewText2,
          textviewText3, textviewTime);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // resolved through the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller either gets every field set or gets no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
