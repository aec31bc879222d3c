/*
 * Task screen view; showSignDay gets the extra bonus, 0 after signing.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;

public interface TaskView extends BaseView {
    void showSignDay(int extraBonus);
}
