/*
 * View callbacks FavoritePresenter uses: refreshList after cancelling, loadData on retry.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;

public interface FavoriteView extends BaseView {
    void refreshList();

    void loadData();
}
