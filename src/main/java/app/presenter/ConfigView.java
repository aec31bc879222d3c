/*
 * View callback that receives a loaded config bean together with a new-version flag.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.ConfBean;

public interface ConfigView extends BaseView {

    void showConfig(ConfBean configBean, boolean hasNewAppVersion);
}
