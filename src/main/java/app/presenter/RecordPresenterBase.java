/*
 * Abstract base that RecordPresenter extends; it adds nothing to BasePresenter.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class RecordPresenterBase extends BasePresenter {
}
