/*
 * Hides the continue-watching bar when its close button is tapped, after reporting a click on the
 * close element for the home page. The views come from the ContinueWatchingSubscriber that
 * attached this listener.
 */
package app.presenter;

import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

class ContinueDismissListener implements View.OnClickListener {
    final ContinueWatchingSubscriber subscriber;

    ContinueDismissListener(ContinueWatchingSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        // report the dismiss event
        HashMap<String, Object> dismissStatMap = new HashMap<>();
        dismissStatMap.put("path", constants.EventKeys.PAGE_HOME);
        subscriber.presenter.api.getApiClient().reportEventWithElement(constants.EventKeys.EVENT_CLICK, constants.EventKeys.ELEMENT_CLOSE_CONTINUE, new Gson().toJson(dismissStatMap));
        // Only the views are hidden and no other request is sent, so a later successful
        // continue-watching load can show them again.
        subscriber.layout.setVisibility(View.GONE);
        subscriber.dismissButton.setVisibility(View.GONE);
    }

}
