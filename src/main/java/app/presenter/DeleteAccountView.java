/*
 * View contract for account deletion; it declares nothing beyond BaseView.
 */
package app.presenter;

import com.demo.hjj.library.base.BaseView;

public interface DeleteAccountView extends BaseView {
}
