/*
 * View contract that receives a loaded ButtonConfig to display.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.ButtonConfig;

public interface ButtonConfigView extends BaseView {
    void showButtonConfig(ButtonConfig buttonConfig);
}
