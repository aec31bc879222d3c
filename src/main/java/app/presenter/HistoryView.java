/*
 * View contract through which the history presenter reloads data and reports that a clear has
 * finished.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;

public interface HistoryView extends BaseView {

    void loadData();

    void onHistoryCleared();
}
