/*
 * Drives settings and sign-in through the real screens under Robolectric against the local test
 * server, checking view texts, prefs, the server store and recorded events. Settings is reached by
 * opening the Mine tab, which without an account first starts SmallLoginActivity, and then tapping
 * the Settings row of the Mine menu. Google sign-in is simulated by putting a built token in
 * GoogleSignIn.testAccountIdToken and feeding the picker's result back to the sheet. resetSignIn
 * clears that static token and signs out of Google and Firebase after every test. The helpers find
 * list rows by exact visible text, laying each RecyclerView out first because it has no item views
 * before layout.
 */
package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.video.oneshort.activity.AccountDeletionActivity;
import com.video.oneshort.activity.LanguageActivity;
import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.SettingActivity;
import com.video.oneshort.activity.SmallLoginActivity;
import com.video.oneshort.activity.WebViewActivity;
import com.video.oneshort.tiktok.VideoCacheHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import utils.PrefsUtils;

/**
 * Settings (J111-J116) reached from the Mine menu, and sign-in (J117-J119) from the Mine tab, its
 * header and the task list, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest extends AppTestSupport {

    /**
     * Runs after every test so the static token set by one test does not reach the next, and any
     * account signed in to Google or Firebase is dropped.
     */
    @After
    public void resetSignIn() {
        GoogleSignIn.testAccountIdToken = null;
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void settingsShowsCacheAndLanguageAndOpensLegalPages() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 300 * 1024 = 307200 zero bytes in the cache dir, which the cache row must show as
            // "300.0 KB"; after clearing, the same row uses the no-space "0.0MB" form.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = openSettings(startApp());
        View root = settings.getWindow().getDecorView();
        assertTrue(visibleTexts(root).contains("Settings"));
        assertEquals("English", text(settings, R.id.tv_language));
        assertEquals("300.0 KB", text(settings, R.id.tv_cache_size));
        // No signed-in account: no log out, no account deletion.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_account_deletion).getVisibility());

        settings.findViewById(R.id.rl_cache).performClick();
        assertFalse(junk.exists());
        assertEquals("0.0MB", text(settings, R.id.tv_cache_size));
        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        // Clearing must also drop the shared video cache instance, not only delete files.
        assertNull(VideoCacheHolder.cacheInstance);

        // Each pair holds a view id name, resolved through getIdentifier, and the path segment the
        // opened url must end with after "/inapp/".
        String[][] pages = {{"tv_terms", "terms"}, {"tv_privacy_policy", "privacy"}, {"tv_dmca", "dmca"}};
        for (String[] page : pages) {
            settings.findViewById(settings.getResources().getIdentifier(page[0], "id", settings.getPackageName())).performClick();
            WebViewActivity web = launchNext(WebViewActivity.class);
            assertTrue(web.getIntent().getStringExtra("url").endsWith("/inapp/" + page[1]));
            assertEquals("setting", web.getIntent().getStringExtra("from"));
        }
        settle();
        assertEvents("setting_clear_cache", "setting_terms", "setting_privacy", "setting_dmca");
    }

    @Test
    public void languageChosenChangesPrefAndTextsShown() {
        SettingActivity settings = openSettings(startApp());
        settings.findViewById(R.id.rl_language).performClick();
        LanguageActivity language = launchNext(LanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.rv_list);
        View spanish = row(list, "Español");
        spanish.performClick();
        assertEquals("es-ES", PrefsUtils.getString("language"));
        assertEquals("es-ES", MyApplication.getInstance().getHead().get("language"));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertTrue(language.isFinishing());
        MainActivity main = launchNext(MainActivity.class);

        // The screens now show their texts in Spanish; settings names the chosen language, and the
        // list checks it.
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Inicio"));
        settings = openSettingsFromMenu(main);
        assertEquals("Español", text(settings, R.id.tv_language));
        assertTrue(visibleTexts(settings.getWindow().getDecorView()).containsAll(List.of("Ajustes", "Idioma", "Borrar caché")));
        settings.findViewById(R.id.rl_language).performClick();
        language = launchNext(LanguageActivity.class);
        TextView checked = (TextView) row(language.findViewById(R.id.rv_list), "Español");
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable
        // that marks the chosen row; English must have none there.
        assertNotNull(checked.getCompoundDrawables()[2]);
        assertNull(((TextView) row(language.findViewById(R.id.rv_list), "English")).getCompoundDrawables()[2]);
        assertEvents("setting_language");

        // Choosing English brings the English texts back.
        row(language.findViewById(R.id.rv_list), "English").performClick();
        main = launchNext(MainActivity.class);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).contains("Home"));
        settings = openSettingsFromMenu(main);
        assertEquals("English", text(settings, R.id.tv_language));
        assertTrue(visibleTexts(settings.getWindow().getDecorView()).containsAll(List.of("Settings", "Language", "Clear cache")));
    }

    /** J9 on Android 7.0 (API 24): a chosen language with its region applies there too. */
    @Test
    public void languageChosenOnAndroid7Applies() {
        // The row is found before SDK_INT is faked, so only the click that applies the language
        // runs as API 24.
        SettingActivity settings = openSettings(startApp());
        settings.findViewById(R.id.rl_language).performClick();
        LanguageActivity language = launchNext(LanguageActivity.class);
        View spanish = row(language.findViewById(R.id.rv_list), "Español");
        // SDK_INT is a static field seen by all later code in this JVM, so its value is saved and
        // restored in finally.
        int sdk = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 24);
        try {
            spanish.performClick();
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // Read through the application context, so the check covers the app-wide resources, not
        // only the list screen's own.
        assertEquals("Inicio", language.getApplicationContext().getString(R.string.home));
    }

    @Test
    public void googleSignInBindsAccountThenDeleteAccountClearsSession() {
        MainActivity main = startApp();
        // Parsed to int because the store's user lookup takes a number; startApp must have left a
        // numeric uid behind.
        int uid = Integer.parseInt(MyApplication.getUId());
        String oldToken = PrefsUtils.getString("token");
        SmallLoginActivity login = openMineTab(main);
        signInWithGoogle(login, "g-100", "Ann");
        assertTrue(login.isFinishing());
        assertEquals("g-100", server.store().user(uid).getFirebaseUid());
        assertEquals("Ann", MyApplication.getNickname());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEvents("google_login", "login_success");

        SettingActivity settings = openSettingsFromMenu(main);
        View deletion = settings.findViewById(R.id.tv_account_deletion);
        assertEquals(View.VISIBLE, deletion.getVisibility());
        deletion.performClick();
        AccountDeletionActivity deleteScreen = launchNext(AccountDeletionActivity.class);
        deleteScreen.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_delete).performClick();
        // The account is gone; the device starts over as a new user with a new session.
        waitFor(() -> server.store().user(uid) == null);
        waitFor(() -> MyApplication.isLogin() && !String.valueOf(uid).equals(MyApplication.getUId()));
        // The old token must no longer match any server user, and the pref must hold a different
        // token.
        assertNull(server.store().userByToken(oldToken));
        assertFalse(oldToken.equals(PrefsUtils.getString("token")));
        assertEquals("", MyApplication.getNickname());
        launchNext(MainActivity.class);
        assertEvents("setting_account_deletion");
    }

    @Test
    public void logOutSignsOutAndClearsSession() {
        MainActivity main = startApp();
        String uid = MyApplication.getUId();
        signInWithGoogle(openMineTab(main), "g-200", "Bo");
        SettingActivity settings = openSettingsFromMenu(main);
        View logout = settings.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", MyApplication.getNickname());
        launchNext(MainActivity.class);
        // The device session comes back as the same device user.
        waitFor(() -> MyApplication.isLogin() && uid.equals(MyApplication.getUId()));
        assertEvents("logout");
    }

    @Test
    public void signInCancelledLeavesUserAsBefore() {
        MainActivity main = startApp();
        String token = PrefsUtils.getString("token");
        String uid = MyApplication.getUId();
        SmallLoginActivity login = openMineTab(main);
        // Google: the picker comes back without an account.
        clickText(login, "Continue with Google");
        // No test token is set here, so the RESULT_OK answer carries no account and nothing may
        // change.
        deliverGoogleResult(login);
        // Facebook: the login is cancelled (J119), the progress is not left up.
        clickText(login, "Continue with Facebook");
        settle();
        assertFalse(login.isFinishing());
        assertEquals(token, PrefsUtils.getString("token"));
        assertEquals(uid, MyApplication.getUId());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The device user on the server must still have no Firebase uid after both cancelled
        // attempts.
        assertNull(server.store().user(Integer.parseInt(uid)).getFirebaseUid());
        // A token the server refuses: its message shows and the sheet stays.
        GoogleSignIn.testAccountIdToken = "not-a-token";
        clickText(login, "Continue with Google");
        deliverGoogleResult(login);
        // String.valueOf turns a missing toast into "null", so polling never fails on null before
        // the message arrives.
        waitFor(() -> "Invalid sign-in token".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals(token, PrefsUtils.getString("token"));
        assertNull(server.store().user(Integer.parseInt(uid)).getFirebaseUid());
        login.findViewById(R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInOpensFromMineHeaderAndTaskBindShortcut() {
        MainActivity main = startApp();
        openMineTab(main);
        View name = main.findViewById(R.id.tv_name);
        assertEquals("Log in", ((TextView) name).getText().toString());
        name.performClick();
        SmallLoginActivity login = launchNext(SmallLoginActivity.class);
        assertEquals("mine", login.from);

        main.findViewById(R.id.ll_task).performClick();
        settle();
        // visibleView is needed because the task list shares its id with lists in hidden tab
        // fragments.
        RecyclerView tasks = (RecyclerView) visibleView(main, R.id.rv_list);
        View bind = row(tasks, "Sign in with an account");
        bind.findViewById(R.id.tv_go).performClick();
        login = launchNext(SmallLoginActivity.class);
        assertEquals("page_task", login.from);
    }

    // ---- helpers

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the Mine tab; with no Google account it opens the sign-in sheet, returned here. */
    static SmallLoginActivity openMineTab(MainActivity main) {
        main.findViewById(R.id.rl_mine).performClick();
        settle();
        return launchNext(SmallLoginActivity.class);
    }

    /**
     * Opening the Mine tab first takes the sign-in sheet's start off, so the next started activity
     * read inside openSettingsFromMenu is SettingActivity.
     */
    private static SettingActivity openSettings(MainActivity main) {
        openMineTab(main);
        return openSettingsFromMenu(main);
    }

    /** Taps the Settings row of the Mine menu (from the server's mine_menu). */
    private static SettingActivity openSettingsFromMenu(MainActivity main) {
        // The menu lives in the fragment tagged "mine" and its rows come from the server, so the
        // Settings row is polled for before it is clicked.
        main.findViewById(R.id.rl_mine).performClick();
        settle();
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.rv_list);
        waitFor(() -> findRow(menu, "Settings") != null);
        findRow(menu, "Settings").performClick();
        return launchNext(SettingActivity.class);
    }

    private static void signInWithGoogle(SmallLoginActivity login, String accountId, String name) {
        // accountId and name are inserted unescaped, so they must hold no quotes or backslashes;
        // the picture url points at the local server.
        String payload = "{\"sub\":\"" + accountId + "\",\"name\":\"" + name + "\",\"email\":\"" + accountId
                + "@mail.test\",\"picture\":\"" + server.baseUrl() + "/static/avatar.png\"}";
        // The token has three dot-separated parts: a fixed first part, the payload as URL-safe
        // Base64 without padding, and a literal ".sig".
        GoogleSignIn.testAccountIdToken = "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".sig";
        clickText(login, "Continue with Google");
        deliverGoogleResult(login);
        // Waits until the sheet finishes, which marks a successful sign-in; a refused token would
        // leave this poll waiting.
        waitFor(login::isFinishing);
        settle();
    }

    /** The Google picker (request 9001) closes and its answer comes back to the sheet. */
    private static void deliverGoogleResult(SmallLoginActivity login) {
        // The first settle lets the click start the picker; receiveResult matches that started
        // intent to its request and returns RESULT_OK with empty data, and the last settle runs
        // the sheet's handling.
        settle();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent());
        settle();
    }

    private static void clickText(Activity activity, String text) {
        // Searches the whole window, so a match inside a list yields the row view, which is then
        // clicked; the assert names the missing text.
        View view = findRow(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** The list row (item view) showing the text, laying the list out first. */
    static View row(RecyclerView list, String text) {
        // Laying out at 1080 by 4000 px makes the RecyclerView create views only for items that
        // fit in that height; a row below it is not found and the error is thrown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the direct child whose subtree holds the text, not the matching TextView.
            if (findRow(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search by exact text. Inside a RecyclerView it returns the item view holding the
     * match; elsewhere it returns the TextView itself. For example, a window with a Settings row
     * yields that whole row, and null comes back when nothing matches.
     */
    static View findRow(View view, String text) {
        if (view instanceof RecyclerView) {
            // Every RecyclerView met on the way is laid out first, so nested lists also have item
            // views to search.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findRow(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id (fragments of hidden tabs have views with the same ids). */
    static View visibleView(Activity activity, int id) {
        // Collected in pre-order, so when several views share the id, the first shown one in tree
        // order wins.
        java.util.List<View> found = new java.util.ArrayList<>();
        collectById(activity.getWindow().getDecorView(), id, found);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    private static void collectById(View view, int id, java.util.List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectById(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    static void assertEvents(String... elements) {
        // Settles first so queued events reach the server; each id only has to appear at least
        // once, in any order, and the failure message lists every id seen.
        settle();
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (server.Store.Event event : server.store().events()) {
            seen.add(event.getElementId());
        }
        for (String element : elements) {
            assertTrue(element + " in " + seen, seen.contains(element));
        }
    }
}
