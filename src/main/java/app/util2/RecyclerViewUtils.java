/*
 * Scrolls a list only when the target position exists.
 */
package app.util2;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * Scrolls only to a position the adapter holds.
     */
    public static void scrollToPositionSafely(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Skips when no adapter is set, or the position is negative or at least the item count,
        // e.g. position 5 of 5 items.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }
}
