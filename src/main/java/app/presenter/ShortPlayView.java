package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.ShortBean;

/**
 * onPlayUrlLoaded passes the play URL plus the episode's 0-based position.
 */
public interface ShortPlayView extends BaseView {

    void onItemLoaded(ShortBean.ListBean item);

    void onAdUnlocked();

    void onPlayUrlLoaded(String url, int position);
}
