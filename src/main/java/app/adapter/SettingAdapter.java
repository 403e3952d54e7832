/*
 * Binds SettingItem titles to settings rows in a RecyclerView. Each Holder attaches itself as its
 * row's click listener once, when it is created. Binding therefore only updates the title, and a
 * recycled row keeps the same listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import model.SettingItem;

/**
 * Lists the settings rows by title. A tap hands the row's position to onItemClickListener, which
 * decides what each row opens.
 */
public final class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final ArrayList<SettingItem> items;
    /**
     * Set by the owner after construction; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public SettingAdapter(ArrayList<SettingItem> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).title);
    }

    /**
     * Inner rather than static, so onClick reads the adapter's current onItemClickListener instead
     * of one captured when the holder was made.
     */
    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.setting_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The position is read at tap time, so it stays right if the list changes.
            int position = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or the adapter is waiting for
            // layout, so such taps are dropped.
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
}
