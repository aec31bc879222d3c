/*
 * View contract with a single loadData call for reloading content.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;

public interface RetryView extends BaseView {
    void loadData();
}
