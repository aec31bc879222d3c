package mvp;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.CSJAdsBean;

/**
 * View of the short-play SDK player screen (CsjVideoActivity): it receives the ad-unlock config.
 */
public interface CsjVideoView extends BaseView {

    void bindBean(CSJAdsBean bean);
}
