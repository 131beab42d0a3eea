/*
 * Binds fragment_tool. inflate builds the layout, and bind checks for its one required child,
 * recycler_tool, before wrapping it with the root. toolLy is not found by id but is the root view
 * itself, so toolLy and getRoot return the same LinearLayout.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;

public final class FragmentToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerTool;

    /**
     * Same object as rootView; bind assigns it from the cast root rather than from a lookup.
     */
    @NonNull
    public final LinearLayout toolLy;

    private FragmentToolBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerTool, @NonNull LinearLayout toolLy) {
        this.rootView = rootView;
        this.recyclerTool = recyclerTool;
        this.toolLy = toolLy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout's top view rather than parent; parent
        // must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToolBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.recycler_tool;
            RecyclerView recyclerTool = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTool == null) {
                break missingId;
            }

            // No lookup or null check is needed because the root fills this field. A root that is
            // not a LinearLayout throws ClassCastException here.
            LinearLayout toolLy = (LinearLayout) rootView;

            return new FragmentToolBinding((LinearLayout) rootView, recyclerTool, toolLy);
        }
        // recycler_tool is the only id that can reach this point, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
