/*
 * Retry click handler that reruns the search with the page index, adapter, refresh layout, flag
 * and keyword held by the failed SearchSubscriber.
 */
package app.presenter;

import android.view.View;

class RetryClickListener implements View.OnClickListener{

    final  SearchSubscriber subscriber;


    RetryClickListener(final SearchSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        this.subscriber.presenter.loadSearchResults(this.subscriber.pageIndex, this.subscriber.adapter, this.subscriber.swipeRefreshLayout, this.subscriber.enableRefresh, this.subscriber.keyword);
    }
}
