/*
 * Gives typed access to the views of the createproject layout so callers avoid repeated id
 * lookups. Callers either inflate the layout through one of the two inflate methods, which pass
 * the new root on to bind, or hand an already inflated root straight to bind. bind looks up eleven
 * required child views by id in a fixed order. It throws a NullPointerException naming the first
 * id it cannot find, and otherwise builds the binding with the root cast to RelativeLayout.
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

public final class CreateprojectBinding implements ViewBinding {
    /**
     * Root of the layout, handed back by getRoot. bind casts it to RelativeLayout, so a root of
     * any other type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * None of the public fields below is null in a constructed binding, because bind throws before
     * construction if any lookup comes back null.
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

    /**
     * Private, so bind is the one place instances are made, and every argument has been
     * null-checked before it arrives.
     */
    private CreateprojectBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull RelativeLayout adslayout, @NonNull ImageView back,
            @NonNull LinearLayout bannerContainer, @NonNull RecyclerView convertlist,
            @NonNull RelativeLayout layout1, @NonNull RelativeLayout nofilefound,
            @NonNull ImageView noicon, @NonNull ProgressBar progress,
            @NonNull RelativeLayout progresslayout, @NonNull RelativeLayout toolbar) {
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
        // Returns the root exactly as passed to bind, not any parent it was later added to.
        return rootView;
    }

    @NonNull
    public static CreateprojectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached, so
        // the caller must add getRoot() to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateprojectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, and that
        // root is what bind needs. A non-null parent still supplies the layout params for that
        // root.
        View root = inflater.inflate(R.layout.createproject, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly
        // and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateprojectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each check sets id before its lookup, so the break carries the id of the view that
        // failed. With both back and toolbar absent, the third check breaks first and only back is
        // reported.
        missingId: {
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

            // Reached only when all eleven lookups succeeded.
            return new CreateprojectBinding((RelativeLayout) rootView, adViewContainer, adslayout, back,
                    bannerContainer, convertlist, layout1, nofilefound, noicon, progress, progresslayout, toolbar);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:type/entry, so a missing back view produces a message ending in id/back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
