/*
 * Generic RecyclerView adapter over a List that the caller supplies. Subclasses supply the item
 * layout per view type and fill each item in bindItem. onCreateViewHolder inflates the layout into
 * the shared ViewHolder type. onBindViewHolder wires a whole-item click that reports the holder's
 * current position to an optional listener, then calls bindItem with that position's element.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecycleView的Adapter基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Used as the inflation context for every item view.
     */
    public Context context;
    /**
     * May be left null; item clicks are then ignored.
     */
    public OnItemClickListener2 listener;
    /**
     * Held by reference, not copied, so changes the caller makes to the list need another setData
     * or notify call before they show.
     */
    public List<T> data;

    /**
     * data starts null, which getItemCount treats as an empty list.
     */
    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int p);
    }

    public abstract int getItemLayoutId(int type);

    public abstract void bindItem(ViewHolder holder, T t, int p);

    public void setData(List<T> data) {
        // Replacing the reference and then calling notifyDataSetChanged rebinds every visible row,
        // whatever changed.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so no bind is attempted before setData.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // item views itself.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A new listener replaces the old one on each bind. The click reads getAdapterPosition
        // when it happens, so it reports the item's current place after moves. It can be
        // RecyclerView.NO_POSITION (-1) if the item was removed.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // position is within 0 to getItemCount()-1 here, so data is non-null when this line runs.
        bindItem(holder, data.get(position), position);
    }
}
