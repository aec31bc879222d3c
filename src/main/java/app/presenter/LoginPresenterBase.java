/*
 * Empty abstract BasePresenter subtype that adds no members of its own.
 */
package app.presenter;

import com.demo.hjj.library.base.BasePresenter;

public abstract class LoginPresenterBase extends BasePresenter {
}
