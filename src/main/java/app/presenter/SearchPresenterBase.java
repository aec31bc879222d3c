/*
 * Abstract subclass of BasePresenter that declares no members of its own.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class SearchPresenterBase extends BasePresenter {
}
