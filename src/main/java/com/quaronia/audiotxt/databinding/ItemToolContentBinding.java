/*
 * Binds item_tool_content, a LinearLayout root holding a RecyclerView and a title text view.
 * inflate creates the tree and hands its root to bind. bind finds both children by id and builds
 * the binding, or throws a NullPointerException naming the first missing id.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;

public final class ItemToolContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerDetail;

    @NonNull
    public final TextView toolTitle;

    /**
     * Private, so every binding comes from bind with both children checked for null.
     */
    private ItemToolContentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerDetail, @NonNull TextView toolTitle) {
        this.rootView = rootView;
        this.recyclerDetail = recyclerDetail;
        this.toolTitle = toolTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns this layout's top view rather than parent;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tool_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // recycler_detail is checked before tool_title, so if both are missing only
            // recycler_detail is reported.
            id = R.id.recycler_detail;
            RecyclerView recyclerDetail = ViewBindings.findChildViewById(rootView, id);
            if (recyclerDetail == null) {
                break missingId;
            }

            id = R.id.tool_title;
            TextView toolTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound tree's root is not a LinearLayout.
            return new ItemToolContentBinding((LinearLayout) rootView, recyclerDetail, toolTitle);
        }
        // Reached only through a break, so id holds the view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
