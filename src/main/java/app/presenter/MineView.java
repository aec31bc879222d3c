/*
 * View contract MinePresenter casts its view to, for showing fetched user info.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.UserBean;

public interface MineView extends BaseView {
    void showUserInfo(UserBean.UserInfoBean listBeans);
}
