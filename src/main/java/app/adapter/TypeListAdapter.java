/*
 * Shows each entry of a string array as a row of the large-file type picker. Each bind sets a
 * fresh click listener that reads the holder's adapter position at tap time and passes it to the
 * TypeSelectListener. The index it passes lines up with the names array.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.handlers.TypeSelectListener;

/**
 * The file-type choices of the large-file screen, one row per name; a tap passes its index on.
 */
public final class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.Holder> {
    public final String[] names;
    /**
     * Assigned after construction; a tap while it is null does nothing.
     */
    public TypeSelectListener listener;

    public TypeListAdapter(String[] names) {
        this.names = names;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_file_type, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onTypeSelected(pos);
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The array reference is fixed at construction, so the row count never changes for this
        // adapter.
        return names.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.large_file_type_name);
        }
    }
}
