/*
 * Bottom-sheet login screen that signs the user in with Google or Facebook through Firebase, then
 * trades the Firebase ID token for the app's own user via LoginPresenter. The Google result
 * returns through onActivityResult with request code 9001. The Facebook result comes through the
 * callback registered in initViewsAndEvents. Both paths turn the provider token into a Firebase
 * credential, sign in, fetch the ID token and call presenter.loginWithFirebase. The presenter
 * answers in showUserInfo, which stores the user, logs the event, broadcasts success on RxBus and
 * closes the screen.
 */
package com.video.oneshort.activity;

import app.presenter.LoginPresenter;
import app.presenter.UserView;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import utils.AppUtils;
import utils.ToastUtils;

import com.demo.hjj.library.base.InitBase;
import com.demo.hjj.library.base.RxBusBean;
import com.demo.hjj.library.http.RxBus;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.video.oneshort.MyApplication;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.UserBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import constants.EventKeys;

@InitBase(true)
public class SmallLoginActivity extends BaseActivity<UserView, LoginPresenter> implements UserView {

    /**
     * Source screen from the intent's from extra, added to the analytics parameters of the click
     * and success events.
     */
    public String from;
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Receives the Facebook activity results forwarded in onActivityResult; without that
     * forwarding the LoginManager callback never runs.
     */
    private CallbackManager callbackManager;

    /**
     * The progress dialog shown here is hidden in fetchTokenAndLogin, which both branches call, so
     * it is also dismissed on failure, when null is passed.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        showProgressDialog("Logging in");
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            fetchTokenAndLogin(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            // Firebase raises this when the credential's email is already tied to
                            // another account, so it gets its own message.
                            if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                ToastUtils.showToast(getString(R.string.email_has_bean_registered));
                            } else {
                                Toast.makeText(SmallLoginActivity.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                            fetchTokenAndLogin(null);
                        }

                    }
                });
    }

    /**
     * Facebook counterpart of firebaseAuthWithGoogle; it shows no progress dialog itself, and a
     * failed sign-in still ends in fetchTokenAndLogin(null).
     */
    private void firebaseAuthWithFacebook(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            fetchTokenAndLogin(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Toast.makeText(SmallLoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            fetchTokenAndLogin(null);
                        }

                    }
                });
    }

    /**
     * True when Google still holds an account from an earlier sign-in; sign_in_google then signs
     * out before starting a new sign-in.
     */
    private boolean isGoogleSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null;
    }

    /**
     * getIdToken(false) does not force a refresh, so it may return a cached token. A failed token
     * fetch only hides the dialog and leaves the screen open for another try.
     */
    private void fetchTokenAndLogin(FirebaseUser user) {
        if (user != null) {
            user.getIdToken(false).addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    hideProgressDialog();
                    if (task.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loginWithFirebase(user, ((GetTokenResult) task.getResult()).getToken());
                            }
                        });

                    }
                }
            });
        } else {
            hideProgressDialog();
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, apiHelper);
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        if (userBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("path", EventKeys.LOGIN);
            AppUtils.addFromParam(map, from);
            trackEventWithExtra(EventKeys.LOGIN, EventKeys.LOGIN_SUCCESS, new Gson().toJson(map));
            MyApplication.getInstance().saveUser(userBean.getUser_info());
            MyApplication.getInstance().setNewToken(userBean);
            ToastUtils.showToast(getString(R.string.success));
            RxBus.getDefault().post(new RxBusBean(EventKeys.LOGIN, "success"));
            finish();
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dialog_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        from = getIntent().getStringExtra("from");
        // Makes the window a full-width panel anchored to the bottom of the screen, with its
        // height fitted to the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // requestIdToken with the web client ID makes the Google account carry the ID token that
        // firebaseAuthWithGoogle turns into a credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        firebaseAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();

        // Success continues into Firebase; cancel and error only hide the progress dialog.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookResult(loginResult);
            }

            @Override
            public void onCancel() {
                hideProgressDialog();
            }

            @Override
            public void onError(FacebookException exception) {
                hideProgressDialog();
            }

            public void handleFacebookResult(LoginResult loginResult) {
                firebaseAuthWithFacebook(loginResult.getAccessToken());

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to Facebook's CallbackManager first, which delivers the LoginManager
        // callback; only code 9001 is then handled as Google sign-in.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled; the catch then
                // ends the flow, and no dialog is showing yet.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                e.getMessage();
            }
        }
    }

    public void sign_in_facebook(View view) {
        // The outcome arrives through callbackManager and the callback set up in
        // initViewsAndEvents.
        LoginManager.getInstance().logInWithReadPermissions(SmallLoginActivity.this, Arrays.asList("email", "public_profile"));
    }

    public void sign_in_google(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("path", EventKeys.LOGIN);
        AppUtils.addFromParam(map, from);
        // The click is logged before either branch, so it counts even if sign-in is later
        // cancelled.
        trackEventWithExtra(EventKeys.CLICK, EventKeys.GOOGLE_LOGIN, new Gson().toJson(map));
        // An existing Google session is signed out first, and the sign-in intent starts only after
        // sign-out completes, so each attempt begins signed out.
        if (isGoogleSignedIn()) {
            googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 9001);
                }
            });
        } else {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        }
    }
}
