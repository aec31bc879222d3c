/*
 * Empty abstract presenter base that WatchHistoryPresenter extends for its history screen.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class BaseHistoryPresenter extends BasePresenter {
}
