package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.ShortBean;

/**
 * onFavoriteChanged passes the short id as a string plus the item's list position.
 */
public interface ShortListView extends BaseView {

    void onItemLoaded(ShortBean.ListBean item);

    void showEmpty();

    void onFavoriteChanged(String sid, int position);
}
