/*
 * Empty abstract base that DeleteAccountPresenter extends, adding nothing to BasePresenter.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class DeleteAccountPresenterBase extends BasePresenter {
}
