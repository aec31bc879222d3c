package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

/**
 * Abstract base for short-list presenters; it adds nothing to BasePresenter.
 */
public abstract class ShortListPresenter extends BasePresenter {
}
