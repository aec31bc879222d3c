package com.demo.hjj.library.base;

/**
 * Base of the presenters. The host attaches its view in onAttach and drops it in onDetach, so
 * {@link #view} is null while no view is attached and replies that arrive late are ignored.
 *
 * @param <V> the view type the presenter drives
 */
public class BasePresenter<V> {

    /** The attached view, or null when detached. */
    public V view;

    public void onAttach(V view) {
        this.view = view;
    }

    public void onDetach() {
        this.view = null;
    }
}
