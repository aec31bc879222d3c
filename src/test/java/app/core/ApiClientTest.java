/*
 * Exercises the app's HTTP client against the stub server from the shared test base. Each test
 * builds a client, subscribes to one call, and pumps the main looper until the subscriber records
 * either the reply's data string or the error. The tests cover tuid login, a non-zero reply code
 * and the offline case.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.demo.hjj.library.http.net.HttpErrorException;
import com.demo.hjj.library.http.net.HttpSubscriber;
import com.video.oneshort.AppTestSupport;
import com.video.oneshort.R;
import com.video.oneshort.model.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import utils.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTestSupport {

    /**
     * A new provider is built on every call, so no client is shared between requests.
     */
    private ApiClient client() {
        Context context = RuntimeEnvironment.getApplication();
        return new ApiProvider(context, ApiProvider.getBaseUrl()).getApiClient();
    }

    /** Runs the main looper until the call ends; returns the data string or the error. */
    private static Object await(Observable observable) throws InterruptedException {
        // The one-slot array lets the anonymous subscriber hand its result back, and the loop
        // below stops as soon as the slot is non-null.
        final Object[] result = new Object[1];
        observable.subscribe(new HttpSubscriber<String>() {
            @Override
            public void onNext(String data) {
                result[0] = data;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }
        });
        // The limit is ten seconds. If neither callback fires, or onNext delivers null, the method
        // returns null and the caller's cast or assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return result[0];
    }

    private UserBean login(String tuid) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("tuid", tuid);
        // The reply's data string is parsed as a UserBean. If an error object comes back instead,
        // the String cast throws ClassCastException.
        Object data = await(client().postWithParams("/api/login/tuid", params));
        return (UserBean) JsonUtils.fromJson((String) data, UserBean.class);
    }

    @Test
    public void loginByTuidGivesTheSameUserForTheSameTuid() throws Exception {
        UserBean first = login("device-1");
        assertNotNull(first.getToken());
        assertNotNull(first.getUser_info().getId());
        // This only checks that the id is numeric: parseInt throws and fails the test otherwise.
        Integer.parseInt(first.getUser_info().getId());
        UserBean again = login("device-1");
        assertEquals(first.getUser_info().getId(), again.getUser_info().getId());
        UserBean other = login("device-2");
        assertTrue(!first.getUser_info().getId().equals(other.getUser_info().getId()));
    }

    @Test
    public void nonZeroCodeArrivesAsHttpErrorException() throws Exception {
        Object error = await(client().get("/api/user/get-my-user-info"));
        assertTrue(error instanceof HttpErrorException);
        assertEquals(-1000, ((HttpErrorException) error).getStatus());
    }

    @Test
    public void offlineGivesCodeMinusOneWithNetError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network is what the test expects to produce status -1 with the
        // net_error text.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Object error = await(client().post("/api/app/activate"));
        assertEquals(-1, ((HttpErrorException) error).getStatus());
        assertEquals(context.getString(R.string.net_error), ((HttpErrorException) error).getMessage());
    }
}
