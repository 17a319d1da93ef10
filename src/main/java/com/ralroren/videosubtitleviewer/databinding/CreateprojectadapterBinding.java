/*
 * Gives typed access to the icon, more and name views of the createprojectadapter layout, whose
 * root is a RelativeLayout. inflate creates the layout and passes its root to bind. bind looks up
 * the three children in that order and either builds the binding or throws a NullPointerException
 * naming the first missing id.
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

public final class CreateprojectadapterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView name;

    private CreateprojectadapterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView more, @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.more = more;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateprojectadapterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateprojectadapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate returns the new root itself because attachToRoot is false. A true attachToParent
        // then needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.createprojectadapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateprojectadapterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // If icon and more exist but name does not, the third check breaks with id set to
        // R.id.name, so the message names name.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Throws a ClassCastException instead if the root is not a RelativeLayout.
            return new CreateprojectadapterBinding((RelativeLayout) rootView, icon, more, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
