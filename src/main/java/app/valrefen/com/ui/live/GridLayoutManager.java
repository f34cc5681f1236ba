/*
 * Extends the AndroidX grid layout manager with two pass-through constructors and one override of
 * focus-search failure. With that override, a directional key press that finds no next view leaves
 * focus on the current cell.
 */
package app.valrefen.com.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutManager extends  androidx.recyclerview.widget.GridLayoutManager{

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * RecyclerView uses this four-argument constructor when a layout manager is named in XML
     * attributes.
     */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Keeps focus on the current view instead of letting it leave the grid
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View next = super.onFocusSearchFailed(focused, direction, recycler, state);
        // Returning null would let the framework keep searching outside the RecyclerView.
        // Returning the focused view makes the failed move do nothing.
        return next != null ? next : focused;
    }
}
