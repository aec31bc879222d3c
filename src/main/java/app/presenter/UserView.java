/*
 * View contract that receives a UserBean to show user information.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;
import com.video.oneshort.model.UserBean;

public interface UserView extends BaseView {
    void showUserInfo(UserBean user);
}
