/*
 * Handles HomePresenter's continue-watching config response and wires up the bar it controls. When
 * the response carries a last-played item whose short id isn't "0", it reports an exposure event,
 * shows the bar and its dismiss button, and fills in the title, episode line and cover. It then
 * attaches ContinueOpenListener, ContinueDismissListener and ContinueButtonListener, each given
 * this subscriber or the parsed bean. The listeners read the presenter and views from the
 * package-visible final fields, so all of them act on the same views. Otherwise the bar and its
 * dismiss button are hidden.
 */
package app.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.model.HomeBean;

import java.util.HashMap;

import app.core.HeaderUtils;
import utils.JsonUtils;

class ContinueWatchingSubscriber extends HttpSubscriber {
    final HomePresenter presenter;

    final RelativeLayout layout;
    final ImageView dismissButton;
    final MyBoldTextView titleText;
    final TextView episodeText;
    final ImageView coverImage;
    final MyMediumTextView continueButton;

    ContinueWatchingSubscriber(
            HomePresenter presenter,
            RelativeLayout layout,
            ImageView dismissButton,
            MyBoldTextView titleText,
            TextView episodeText,
            ImageView coverImage,
            MyMediumTextView continueButton
    ) {
        this.presenter = presenter;
        this.layout = layout;
        this.dismissButton = dismissButton;
        this.titleText = titleText;
        this.episodeText = episodeText;
        this.coverImage = coverImage;
        this.continueButton = continueButton;
    }

    public void onSuccess(String response) {
        // A detached view drops the response and leaves the bar untouched.
        if (presenter.view == null) return;
        HomeBean bean = JsonUtils.fromJson(response, HomeBean.class);
        // A short id of "0" is treated like no last-played item, so the else branch hides the bar.
        if (bean.getLast_play_info() != null && !TextUtils.equals("0", bean.getLast_play_info().getShort_id())) {
            HashMap<String, Object> stat = new HashMap<>();
            stat.put("path", constants.EventKeys.PAGE_HOME);
            presenter.api.getApiClient().reportEvent(constants.EventKeys.EVENT_EXPOSURE, new Gson().toJson(stat));
            layout.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new ContinueOpenListener(this, bean));
            titleText.setText(bean.getLast_play_info().getTitle());
            // The last-played episode index fills the watching_episode_3 format string.
            episodeText.setText(presenter.context.getString(R.string.watching_episode_3, bean.getLast_play_info().getLatest_play_info().getIndex()));
            // The cover URL is wrapped by HeaderUtils.withReferer before Glide loads it into the
            // cover view.
            Glide.with(presenter.context).load(HeaderUtils.withReferer(bean.getLast_play_info().getCover())).into(coverImage);
            dismissButton.setOnClickListener(new ContinueDismissListener(this));
            continueButton.setOnClickListener(new ContinueButtonListener(this, bean));
        } else {
            layout.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    public void onNext(Object result) {
        // Results are cast to String, so any other type throws ClassCastException before onSuccess
        // runs.
        onSuccess((String) result);
    }
}
