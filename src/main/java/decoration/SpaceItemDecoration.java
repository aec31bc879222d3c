package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: edgePx before the first item and after the last one, spacingPx
 * between neighbours. Follows the list's orientation (horizontal in every caller).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacingPx;
    private final int edgePx;

    public SpaceItemDecoration(int spacingPx, int edgePx) {
        this.spacingPx = spacingPx;
        this.edgePx = edgePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? edgePx : spacingPx;
        int after = position == count - 1 ? edgePx : 0;
        boolean vertical = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
