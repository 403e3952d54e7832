/*
 * Shows a list of LargeFileItem entries in a RecyclerView, with one Holder per row caching its
 * four views. Binding maps each item's type to an icon, writes the name with its date and size,
 * and sets the check image from the item's selected flag. A row tap inverts that flag in place,
 * redraws only that row, and then calls the optional listener with the same position. The items
 * list is shared, so the listener can read the new selection from it directly.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.util.AppUtils;
import largefile.scan.LargeFileItem;

import java.util.ArrayList;

/**
 * One row per large file: icon by type, name, date and size, and the check. A tap flips the
 * item's selection and then tells the listener, which keeps the activity's count.
 */
public final class LargeFileAdapter extends RecyclerView.Adapter<LargeFileAdapter.Holder> {

    /**
     * Receives the adapter position of the tapped row; the item at that index already holds its
     * new selection.
     */
    public interface ItemToggleListener {
        void onItemToggled(int pos);
    }

    // Indexed by LargeFileItem.type: 1 image, 2 video, 3 audio, 4 document, 5 other.
    public static final int[] TYPE_ICONS = {R.drawable.large_file_type_other, R.drawable.large_file_type_image,
            R.drawable.large_file_type_video, R.drawable.large_file_type_audio,
            R.drawable.large_file_type_document, R.drawable.large_file_type_other};

    /**
     * A raw list holding LargeFileItem entries; every read casts, so an element of any other type
     * fails when it is bound or tapped.
     */
    public final ArrayList items;
    public ItemToggleListener listener;

    public LargeFileAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_file, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        LargeFileItem item = (LargeFileItem) items.get(position);
        // A type outside 0 to 5 falls back to index 0, the other icon. For example, type 7 or -1
        // shows large_file_type_other instead of throwing.
        int type = item.type >= 0 && item.type < TYPE_ICONS.length ? item.type : 0;
        holder.icon.setImageResource(TYPE_ICONS[type]);
        holder.name.setText(item.name);
        holder.info.setText(item.date + "  " + AppUtils.formatFileSize(item.size, true));
        holder.select.setImageResource(item.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since rows move when items are deleted.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            LargeFileItem tapped = (LargeFileItem) items.get(pos);
            tapped.selected = !tapped.selected;
            // Only this row binds again, which repaints its check image from the flipped flag.
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onItemToggled(pos);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView info;
        public final ImageView select;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.large_file_item_icon);
            name = view.findViewById(R.id.large_file_item_name);
            info = view.findViewById(R.id.large_file_item_info);
            select = view.findViewById(R.id.large_file_item_select);
        }
    }
}
