/*
 * Shows a list of tool groups where each row is a title over its own nested four-column grid of
 * entries built by ToolDetailAdapter. Binding a row creates a fresh detail adapter from that
 * group's detail list and wires its taps back up, so a tap in any grid reaches the one
 * OnItemChildClickListener with both the group id and the entry id.
 */
package com.quaronia.audiotxt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.network.entity.ToolContentBody;

import java.util.List;

public class ToolContentAdapter extends RecyclerView.Adapter<ToolContentAdapter.ToolHolder> {

    private final Context context;
    /**
     * Kept by reference, not copied, so edits to the caller's list appear only after this adapter
     * is notified.
     */
    private final List<ToolContentBody> content;
    private OnItemChildClickListener childClickListener;

    public ToolContentAdapter(Context context, List<ToolContentBody> infoList) {
        this.context = context;
        this.content = infoList;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool_content, parent, false);
        return new ToolHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        holder.toolTitle.setText(content.get(position).name);
        // A new GridLayoutManager and adapter are set on every bind, so a recycled holder never
        // keeps the previous group's entries. Nested scrolling is off so the inner grid does not
        // scroll on its own inside the outer list.
        holder.recyclerDetail.setLayoutManager(new GridLayoutManager(context, 4));
        holder.recyclerDetail.setNestedScrollingEnabled(false);
        ToolDetailAdapter adapter = new ToolDetailAdapter(context, content.get(position).detail);
        holder.recyclerDetail.setAdapter(adapter);

        // The listener field is read at tap time, so one set after binding still gets clicks. The
        // group id is passed as the type argument, followed by the entry id.
        adapter.setOnItemClickListener((id, view) -> {
            if (childClickListener != null) {
                childClickListener.onClick(content.get(position).id, id, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return content.size();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public static class ToolHolder extends RecyclerView.ViewHolder {
        TextView toolTitle;
        RecyclerView recyclerDetail;

        public ToolHolder(@NonNull View itemView) {
            super(itemView);
            toolTitle = itemView.findViewById(R.id.tool_title);
            recyclerDetail = itemView.findViewById(R.id.recycler_detail);
        }
    }

    public interface OnItemChildClickListener {
        void onClick(int type, int id, View view);
    }
}
