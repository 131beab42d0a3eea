/*
 * Fills one tool group's grid: each cell shows an entry's name and an image named by the entry. A
 * tap hands the entry id and the tapped view to the registered OnItemClickListener.
 * ToolContentAdapter creates one of these per bound row and registers a listener that forwards
 * taps upward.
 */
package com.quaronia.audiotxt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.common.utils.image.GlideUtils;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.network.entity.ToolContentBody;

import java.util.List;

public class ToolDetailAdapter extends RecyclerView.Adapter<ToolDetailAdapter.DetailHolder> {

    private final Context context;
    private final List<ToolContentBody.ToolDetail> list;
    private OnItemClickListener listener;

    public ToolDetailAdapter(Context context, List<ToolContentBody.ToolDetail> infoList) {
        this.context = context;
        this.list = infoList;
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_function, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        holder.itemName.setText(list.get(position).name);

        // The image is given by the entry's drawableName string, which GlideUtils resolves and
        // loads into the cell.
        GlideUtils.showDrawableNameImg(holder.itemImage, list.get(position).drawableName);

        // The listener is read when the tap happens, so taps before setOnItemClickListener is
        // called do nothing. The id comes from the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(list.get(position).id, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the name and image views once per inflated cell so binding does not repeat
     * findViewById.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {

        ImageView isHot;
        TextView itemName;
        ImageView itemImage;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.item_name);
            itemImage = itemView.findViewById(R.id.item_image);
        }
    }

    public interface OnItemClickListener {
        void onClick(int id, View view);
    }
}
