package loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.video.oneshort.R;

/**
 * Load-more footer for horizontal lists: a narrow column at the end of the row that shows
 * loading, failed (tap to retry) or no more data.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.my_hor_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
