package mvp;

import android.content.Context;

import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.model.CSJAdsBean;

/**
 * Presenter of the short-play SDK player screen (CsjVideoActivity). Its only call, loadAdsConfig,
 * hands the view the ad-unlock config: the episodes free at the start and how many episodes one
 * rewarded ad unlocks. The app has no server call for this config, so the view gets CSJAdsBean's
 * defaults (start 10, interval 5). The host attaches the view (BaseActivity.onAttach).
 */
public class CsjVideoPresenter extends BasePresenter<CsjVideoView> {

    public CsjVideoPresenter(CsjVideoView view, Context context) {
    }

    public void loadAdsConfig() {
        if (view != null) {
            view.bindBean(new CSJAdsBean());
        }
    }
}
