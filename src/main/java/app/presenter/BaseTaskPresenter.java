/*
 * Empty abstract base that TaskPresenter extends, adding nothing to BasePresenter.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class BaseTaskPresenter extends BasePresenter {
}
