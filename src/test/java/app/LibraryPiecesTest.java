/*
 * These Robolectric tests check three library pieces directly. The first covers the executor that
 * AFc1jSDK returns. The second covers Glide's image-type detection from header bytes. The third
 * sends RemoteApi's HTTP methods to a local StubServer. Each test builds its own inputs, and the
 * server test always stops its server in a finally block.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.internal.AFc1jSDK;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.demo.hjj.library.http.HttpHelper;
import com.demo.hjj.library.http.net.RemoteApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import server.StubServer;

/** The library-level pieces that nothing in the app calls yet keep their rules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void sharedExecutorIsOneLazyPoolOfOneToFourThreads() {
        // The cast fails the test with a ClassCastException if the executor is not a
        // ThreadPoolExecutor. The assertions pin it to one core thread, at most four threads, and
        // a 30-second idle keep-alive. Because the core thread may also time out, an idle pool can
        // shrink to no threads.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AFc1jSDK.AFAdRevenueData();
        assertEquals(1, pool.getCorePoolSize());
        assertEquals(4, pool.getMaximumPoolSize());
        assertEquals(30, pool.getKeepAliveTime(TimeUnit.SECONDS));
        assertTrue(pool.allowsCoreThreadTimeOut());
        // Two calls return the identical object, so the value is a single shared instance rather
        // than a new one each time.
        assertSame(AFc1jSDK.getCurrencyIso4217Code(), AFc1jSDK.getCurrencyIso4217Code());
    }

    /**
     * Encodes a 4x4 RGB image in the named ImageIO format, which gives real header bytes for the
     * parsers to read.
     */
    private static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    @Test
    public void imageTypeComesFromTheParsers() throws Exception {
        // A single default parser is enough to recognise both PNG and JPEG.
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool pool = new LruArrayPool();
        assertEquals(ImageHeaderParser.ImageType.PNG,
                ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(image("png")), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG,
                ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(image("jpg")), pool));
        // With no parsers the result is UNKNOWN, even for valid PNG bytes.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(
                Collections.<ImageHeaderParser>emptyList(), new ByteArrayInputStream(image("png")), pool));
        // A null stream gives UNKNOWN instead of throwing.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (java.io.InputStream) null, pool));
    }

    @Test
    public void remoteApiVerbsReachTheServer() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the port it chose.
        StubServer server = StubServer.start(0);
        try {
            HttpHelper helper = new HttpHelper(RuntimeEnvironment.getApplication());
            helper.setBaseUrl(server.baseUrl());
            RemoteApi api = helper.getApi(RemoteApi.class);
            Map<String, String> form = new HashMap<>();
            form.put("tuid", "verbs");
            Map<String, String> json = new HashMap<>();
            json.put("tuid", "verbs");
            // The same tuid is sent once as a form and once as a JSON body. Both must log in the
            // same user, so their ids are compared.
            String viaForm = api.postUrl(new HashMap<String, String>(), "/api/login/tuid", form).toBlocking().first().string();
            String viaJson = api.postJsonBean("/api/login/tuid", json).toBlocking().first().string();
            assertTrue(viaForm.contains("\"code\":0"));
            assertEquals(idOf(viaForm), idOf(viaJson));
            assertTrue(api.loadString("/api/app/config").toBlocking().first().string().contains("\"code\":0"));
            // The config request with the key query parameter must return a body containing
            // ad_interval.
            assertTrue(api.getRequest("/api/app/config?key=app_config").toBlocking().first().string().contains("ad_interval"));
            assertTrue(api.deleteString(new HashMap<String, String>(), "/api/app/config").toBlocking().first().string().contains("\"code\":0"));
        } finally {
            server.stop();
        }
    }

    /**
     * Reads data.user_info.id. A reply without that path throws a JSONException, which fails the
     * test.
     */
    private static String idOf(String body) throws Exception {
        return new org.json.JSONObject(body).getJSONObject("data").getJSONObject("user_info").getString("id");
    }
}
