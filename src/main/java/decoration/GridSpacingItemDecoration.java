package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical grid of spanCount equal columns: edgePx at the left and right borders,
 * spacingPx between columns and between rows.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacingPx;
    private final int edgePx;

    public GridSpacingItemDecoration(int spanCount, int spacingPx, int edgePx) {
        this.spanCount = spanCount;
        this.spacingPx = spacingPx;
        this.edgePx = edgePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same width, so the columns stay equal while the borders get
        // edgePx and the gaps spacingPx.
        int perItem = (2 * edgePx + (spanCount - 1) * spacingPx) / spanCount;
        int left = edgePx + column * spacingPx - column * perItem;
        outRect.left = left;
        outRect.right = perItem - left;
        outRect.top = position >= spanCount ? spacingPx : 0;
    }
}
