package com.demo.hjj.library.base;

/**
 * The view side of a presenter (an activity or fragment of the app). Presenters show and hide
 * the loading dialog through it; the view interfaces of the app add their own callbacks.
 *
 * @param <T> the presenter type the view works with
 */
public interface BaseView<T> {

    void showProgressDialog();

    void hideProgressDialog();
}
