package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the horizontal ranking grid of rowCount rows: sidePx before the first column and
 * after every column, bottomPx under every row but the last.
 */
public class RankingSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int rowCount;
    private final int sidePx;
    private final int bottomPx;

    public RankingSpacingDecoration(int rowCount, int sidePx, int bottomPx) {
        this.rowCount = rowCount;
        this.sidePx = sidePx;
        this.bottomPx = bottomPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int row = position % rowCount;
        int column = position / rowCount;
        outRect.left = column == 0 ? sidePx : 0;
        outRect.right = sidePx;
        outRect.bottom = row < rowCount - 1 ? bottomPx : 0;
    }
}
