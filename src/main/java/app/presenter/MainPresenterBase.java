package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

/**
 * Base type for MainPresenter. It adds nothing to BasePresenter.
 */
public abstract class MainPresenterBase extends BasePresenter {
}
