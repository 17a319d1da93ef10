/*
 * Gives typed access to the nineteen required child views of the createsmi layout, among them nine
 * EditText fields, the save AppCompatButton and the smilist RecyclerView. The two inflate methods
 * create the layout and pass its root to bind, and bind also accepts a root inflated elsewhere.
 * bind looks the children up in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it builds the binding with the root cast to RelativeLayout. Every
 * field is final and set once in the private constructor.
 */
package com.ralroren.videosubtitleviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroren.videosubtitleviewer.R;

/**
 * Binding for R.layout.createsmi. Its fields match RenvitorBinding except that the list is
 * smilist rather than srtlist, so code written against one binding cannot reach the other's list
 * by the same field name.
 */
public final class CreatesmiBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ImageView add;

    @NonNull
    public final RelativeLayout addlayout;

    @NonNull
    public final RelativeLayout adslayout;

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final LinearLayout createlayout;

    /**
     * ehour, emilisecond, eminute and esecond form one group of four EditText fields, and hour,
     * milisecond, minute and second form another. Each is bound on its own, and nothing in this
     * class links or checks their contents.
     */
    @NonNull
    public final EditText ehour;

    @NonNull
    public final EditText emilisecond;

    @NonNull
    public final EditText eminute;

    @NonNull
    public final EditText esecond;

    @NonNull
    public final EditText hour;

    @NonNull
    public final RelativeLayout listlayout;

    @NonNull
    public final EditText milisecond;

    @NonNull
    public final EditText minute;

    @NonNull
    public final TextView nolist;

    /**
     * Declared as AppCompatButton, so the view at R.id.save must be that type or a subclass.
     * Otherwise the assignment in bind throws a ClassCastException rather than the missing-view
     * NullPointerException.
     */
    @NonNull
    public final AppCompatButton save;

    @NonNull
    public final EditText second;

    /**
     * Looked up by R.id.smilist, so a layout that carries R.id.srtlist in its place makes bind
     * fail with a message naming smilist.
     */
    @NonNull
    public final RecyclerView smilist;

    @NonNull
    public final EditText subtitletxt;

    /**
     * Arguments run in the same order as the fields and the lookups in bind. Since nine of them
     * are EditText, swapping two, such as hour and ehour, would still compile but bind each field
     * to the other's view.
     */
    private CreatesmiBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull ImageView add, @NonNull RelativeLayout addlayout, @NonNull RelativeLayout adslayout,
            @NonNull LinearLayout bannerContainer, @NonNull LinearLayout createlayout, @NonNull EditText ehour,
            @NonNull EditText emilisecond, @NonNull EditText eminute, @NonNull EditText esecond, @NonNull EditText hour,
            @NonNull RelativeLayout listlayout, @NonNull EditText milisecond, @NonNull EditText minute,
            @NonNull TextView nolist, @NonNull AppCompatButton save, @NonNull EditText second,
            @NonNull RecyclerView smilist, @NonNull EditText subtitletxt) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.add = add;
        this.addlayout = addlayout;
        this.adslayout = adslayout;
        this.bannerContainer = bannerContainer;
        this.createlayout = createlayout;
        this.ehour = ehour;
        this.emilisecond = emilisecond;
        this.eminute = eminute;
        this.esecond = esecond;
        this.hour = hour;
        this.listlayout = listlayout;
        this.milisecond = milisecond;
        this.minute = minute;
        this.nolist = nolist;
        this.save = save;
        this.second = second;
        this.smilist = smilist;
        this.subtitletxt = subtitletxt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root as passed to bind, not any parent it was added to.
        return rootView;
    }

    @NonNull
    public static CreatesmiBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no container layout params are applied and the root is left unattached
        // for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreatesmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout's root rather than parent, which
        // is what bind must receive.
        View root = inflater.inflate(R.layout.createsmi, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it directly
        // and a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreatesmiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each check stores its id before looking up, so the break leaves id set to the first
        // absent view. If add and smilist were both missing, the second check breaks and only add
        // is named.
        missingId: {
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.add;
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.addlayout;
            RelativeLayout addlayout = ViewBindings.findChildViewById(rootView, id);
            if (addlayout == null) {
                break missingId;
            }

            id = R.id.adslayout;
            RelativeLayout adslayout = ViewBindings.findChildViewById(rootView, id);
            if (adslayout == null) {
                break missingId;
            }

            id = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.createlayout;
            LinearLayout createlayout = ViewBindings.findChildViewById(rootView, id);
            if (createlayout == null) {
                break missingId;
            }

            id = R.id.ehour;
            EditText ehour = ViewBindings.findChildViewById(rootView, id);
            if (ehour == null) {
                break missingId;
            }

            id = R.id.emilisecond;
            EditText emilisecond = ViewBindings.findChildViewById(rootView, id);
            if (emilisecond == null) {
                break missingId;
            }

            id = R.id.eminute;
            EditText eminute = ViewBindings.findChildViewById(rootView, id);
            if (eminute == null) {
                break missingId;
            }

            id = R.id.esecond;
            EditText esecond = ViewBindings.findChildViewById(rootView, id);
            if (esecond == null) {
                break missingId;
            }

            id = R.id.hour;
            EditText hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.listlayout;
            RelativeLayout listlayout = ViewBindings.findChildViewById(rootView, id);
            if (listlayout == null) {
                break missingId;
            }

            id = R.id.milisecond;
            EditText milisecond = ViewBindings.findChildViewById(rootView, id);
            if (milisecond == null) {
                break missingId;
            }

            id = R.id.minute;
            EditText minute = ViewBindings.findChildViewById(rootView, id);
            if (minute == null) {
                break missingId;
            }

            id = R.id.nolist;
            TextView nolist = ViewBindings.findChildViewById(rootView, id);
            if (nolist == null) {
                break missingId;
            }

            id = R.id.save;
            AppCompatButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.second;
            EditText second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.smilist;
            RecyclerView smilist = ViewBindings.findChildViewById(rootView, id);
            if (smilist == null) {
                break missingId;
            }

            id = R.id.subtitletxt;
            EditText subtitletxt = ViewBindings.findChildViewById(rootView, id);
            if (subtitletxt == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups returned a view.
            return new CreatesmiBinding((RelativeLayout) rootView, adViewContainer, add, addlayout, adslayout,
                    bannerContainer, createlayout, ehour, emilisecond, eminute, esecond, hour, listlayout, milisecond,
                    minute, nolist, save, second, smilist, subtitletxt);
        }
        // getResourceName yields a readable name of the form package:type/entry, so a missing save
        // view gives a message ending in id/save.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller receives a binding with absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
