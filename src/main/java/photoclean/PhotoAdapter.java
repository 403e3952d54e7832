/*
 * Binds a mixed list whose String entries become header rows and whose other entries are
 * MediaItems shown as thumbnails. getItemViewType decides the row kind, and both
 * onCreateViewHolder and HeaderSpanLookup rely on it. A tap changes the selected flag on the
 * MediaItem itself, so any other code holding the same objects sees the change. The activity
 * passed in must be a PhotoCleanDetailActivity, because the check listener casts it to one.
 */
package photoclean;

import android.app.Activity;
import android.content.ContentUris;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;
import com.code.activity.PhotoCleanDetailActivity;

import app.handlers.DialogClickListener;

import java.util.List;

/**
 * The detail grid: a String entry is a date header across the whole row, a MediaItem is a
 * thumbnail with its check. A tap on the check or the thumbnail flips the selection.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_IMAGE = 1;

    public final Activity activity;
    public final List<Object> items;

    public PhotoAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every non-String entry must be a MediaItem, because getItemId and onBindViewHolder cast
        // it without checking.
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_IMAGE;
    }

    /**
     * Images keep their media id and headers a negative id from their text, so both stay stable
     * when the list is rebuilt.
     */
    @Override
    public final long getItemId(int position) {
        Object o = items.get(position);
        if (o instanceof String) {
            // Masking keeps the hash in 0..2^31-1, so the id runs from -1 down to -2^31. For
            // example, a hash of -5 masks to 2147483643, giving the id -2147483644.
            return -1L - (o.hashCode() & 0x7fffffffL);
        }
        return ContentUris.parseId(((MediaItem) o).uri);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_photo_header, parent, false));
        }
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = items.get(position);
        // The holder type matches getItemViewType for the same position, so a header holder always
        // gets a String here.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).text.setText((String) o);
            return;
        }
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        MediaItem item = (MediaItem) o;
        // Glide ties the load to the activity's lifecycle, so the load stops when the screen
        // closes.
        Glide.with(activity).load(item.uri).centerCrop().into(photoHolder.image);
        photoHolder.checkView.setImageResource(item.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        // A new listener is set on every bind, so a recycled holder always flips the item bound to
        // it now, not the earlier one.
        photoHolder.checkView.setOnClickListener(v -> {
            item.selected = !item.selected;
            photoHolder.checkView.setImageResource(item.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
            ((PhotoCleanDetailActivity) activity).refreshSelectionUi(PhotoCleanDetailActivity.USER_SELECT);
        });
        // A tap on the thumbnail acts as a tap on its check.
        photoHolder.image.setOnClickListener(new DialogClickListener(photoHolder, 1));
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public HeaderViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.photo_header_text);
        }
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView checkView;

        public PhotoViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.photo_item_image);
            checkView = view.findViewById(R.id.photo_item_check);
        }
    }

    /**
     * Headers fill a whole row of the grid, images one cell.
     */
    public static final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        public final PhotoAdapter adapter;
        public final int spanCount;

        public HeaderSpanLookup(PhotoAdapter adapter, int spanCount) {
            this.adapter = adapter;
            this.spanCount = spanCount;
        }

        @Override
        public final int getSpanSize(int position) {
            // spanCount must equal the GridLayoutManager's span count for a header to fill its
            // row. With 4 spans, a header takes all 4 and each image takes 1.
            return adapter.getItemViewType(position) == TYPE_HEADER ? spanCount : 1;
        }
    }
}
