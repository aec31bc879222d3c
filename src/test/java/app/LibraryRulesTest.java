/*
 * These Robolectric tests cover HttpHelper against a loopback server: cookies, the offline cache,
 * and a multipart upload through CurlInterceptor. They also cover the coroutine start and resume
 * helpers and the batch sender from WorkInitializerFactory. The remaining tests cover FileCache
 * expiry and eviction, typed JsonUtils parsing, PrefsUtils defaults, and ToastUtils called from
 * worker threads. Tests that depend on time sleep for real and also idle the main looper, so both
 * wall-clock and Robolectric time advance.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.net.ConnectivityManager;

import com.demo.hjj.library.http.CurlInterceptor;
import com.demo.hjj.library.http.HttpHelper;
import com.demo.hjj.library.http.net.RemoteApi;
import com.demo.hjj.library.http.upload.UploadApi;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.coroutines.CoroutinesKt;
import app.factory.WorkInitializer;
import app.factory.WorkInitializerFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import utils.FileCache;
import utils.JsonUtils;
import utils.PrefsUtils;
import utils.ToastUtils;

/** Rules held by library pieces that no screen calls (J141, J143, J148, J150, J151). */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /** A loopback server: /set sets a cookie, /echo answers the cookie it got, any POST its body. */
    private static HttpServer echoServer(AtomicInteger hits) throws Exception {
        // Port 0 picks a free loopback port; a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path. hits counts every request that reaches the server, which
        // is how the offline test shows that the cache answered instead.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String answer;
            // A POST echoes its body on any path, so the upload test can inspect the multipart
            // body exactly as it was sent.
            if ("POST".equals(exchange.getRequestMethod())) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                // Copies the body until read reports end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                answer = body.toString("UTF-8");
            } else if (exchange.getRequestURI().getPath().equals("/set")) {
                // The cookie is scoped to Path=/set. Because /echo still receives it, the helper's
                // cookie store must match cookies by host rather than by path.
                exchange.getResponseHeaders().add("Set-Cookie", "s=1; Path=/set");
                answer = "set";
            } else {
                // getFirst gives null when no Cookie header was sent, and the reply then reads
                // "cookie null".
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                answer = "cookie " + cookie;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * The trailing slash is needed because Retrofit base URLs must end in "/". Relative paths such
     * as "set" resolve under it.
     */
    private static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void httpHelperKeepsCookiesPerHostAndAnswersOfflineFromTheSharedCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = echoServer(hits);
        try {
            HttpHelper helper = new HttpHelper(app);
            helper.setBaseUrl(base(server));
            RemoteApi api = helper.getApi(RemoteApi.class);
            // getApi returns the same cached instance when asked for the same interface twice.
            assertSame(api, helper.getApi(RemoteApi.class));
            // This first call makes the server set the cookie. The body is read so that the
            // exchange completes before the next call.
            api.loadString("set").toBlocking().first().string();
            assertEquals("cookie s=1", api.loadString("echo").toBlocking().first().string());

            // Offline, another helper's client is answered from the one cache, not the server.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            HttpHelper other = new HttpHelper(app);
            other.setBaseUrl(base(server));
            // This snapshot is compared after the call. An unchanged count proves the offline
            // answer never reached the server.
            int before = hits.get();
            assertEquals("cookie s=1", other.getApi(RemoteApi.class).loadString("echo").toBlocking().first().string());
            assertEquals(before, hits.get());
        } finally {
            server.stop(0);
        }
        try {
            // A helper with no base URL set fails on getApi with an IllegalArgumentException.
            new HttpHelper(app).getApi(RemoteApi.class);
            fail("an empty base URL is refused");
        } catch (IllegalArgumentException expected) {
            // Retrofit needs a base URL
        }
    }

    @Test
    public void uploadSendsEachMapEntryAsAPartThroughTheCurlLogger() throws Exception {
        HttpServer server = echoServer(new AtomicInteger());
        try {
            HttpHelper helper = new HttpHelper(RuntimeEnvironment.getApplication());
            helper.setBaseUrl(base(server));
            // The explicit client puts CurlInterceptor in the chain, so the logger runs on a real
            // multipart request, including the single quote in the title text.
            UploadApi api = helper.getApi(UploadApi.class,
                    new OkHttpClient.Builder().addInterceptor(new CurlInterceptor()).build());
            Map<String, RequestBody> parts = new HashMap<>();
            parts.put("title", RequestBody.create(MediaType.parse("text/plain"), "it's a note"));
            // Retrofit writes each part as name="<key>". This key therefore yields name="file";
            // filename="a.txt", which the echo check below relies on.
            parts.put("file\"; filename=\"a.txt", RequestBody.create(MediaType.parse("text/plain"), "file body"));
            // The echoed text is the raw multipart body, so each part's header and content can be
            // found in it.
            String echoed = api.uploadFile("upload", parts).toBlocking().first().string();
            assertTrue(echoed, echoed.contains("name=\"title\"") && echoed.contains("it's a note"));
            assertTrue(echoed, echoed.contains("filename=\"a.txt\"") && echoed.contains("file body"));
        } finally {
            server.stop(0);
        }
    }

    /** A completion that keeps what it was resumed with. */
    private static final class Completion implements Continuation<Object> {
        /**
         * Each resume appends one entry, so comparing the whole list proves the completion was
         * resumed exactly once.
         */
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // The argument is a Kotlin Result value: the plain value on success, or a failure
            // wrapper that failureOf unwraps.
            results.add(result);
        }
    }

    /**
     * throwOnFailure rethrows the wrapped exception for a failure and returns normally for a
     * success, so null here means success.
     */
    private static Throwable failureOf(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Test
    public void coroutinesStartResumeAndReportFailures() {
        // The block ignores its continuation and returns at once, so the coroutine completes
        // inside the start call.
        Function2<Object, Object, Object> block = (receiver, continuation) -> receiver + " done";
        Completion done = new Completion();
        CoroutinesKt.startCoroutine(block, "job", done);
        assertEquals(Arrays.asList((Object) "job done"), done.results);

        Function2<Object, Object, Object> failing = (receiver, continuation) -> {
            // The exception reaches the completion as a failure result and is not thrown out of
            // startCoroutine, since the test carries on to the next line.
            throw new IllegalStateException("broken");
        };
        Completion failed = new Completion();
        CoroutinesKt.startCoroutine(failing, "job", failed);
        assertEquals("broken", failureOf(failed.results.get(0)).getMessage());

        Completion resumed = new Completion();
        @SuppressWarnings("unchecked")
        Continuation<Unit> created = (Continuation<Unit>) IntrinsicsKt.createCoroutineUnintercepted(block, "later", resumed);
        assertTrue(resumed.results.isEmpty());
        // resumeUnit runs the created coroutine, and the completion then receives "later done".
        CoroutinesKt.resumeUnit(created, resumed);
        assertEquals(Arrays.asList((Object) "later done"), resumed.results);

        // A continuation that cannot be resumed: the completion gets the error, and so does the caller.
        Continuation<Object> broken = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                throw new IllegalStateException("cannot resume");
            }
        };
        Completion told = new Completion();
        try {
            CoroutinesKt.resumeUnit(broken, told);
            fail("the error reaches the caller");
        } catch (IllegalStateException expected) {
            // By the time the exception reaches the test, the completion has already recorded the
            // same failure.
            assertEquals("cannot resume", failureOf(told.results.get(0)).getMessage());
        }
    }

    @Test
    public void batchSenderSchedulesEveryStoredRecordLaterUnderTheGuard() {
        List<TransportContext> stored = Arrays.asList(
                TransportContext.builder().setBackendName("a").build(),
                TransportContext.builder().setBackendName("b").build());
        // This proxy store answers loadActiveContexts with the two stored contexts and returns
        // null for every other method.
        EventStore store = (EventStore) Proxy.newProxyInstance(EventStore.class.getClassLoader(),
                new Class[]{EventStore.class}, (proxy, method, args) ->
                        method.getName().equals("loadActiveContexts") ? stored : null);
        List<String> scheduled = new ArrayList<>();
        WorkScheduler writer = (WorkScheduler) Proxy.newProxyInstance(WorkScheduler.class.getClassLoader(),
                new Class[]{WorkScheduler.class}, (proxy, method, args) -> {
                    // Records each schedule call as the backend name and the call's second
                    // argument, joined by a colon.
                    scheduled.add(((TransportContext) args[0]).getBackendName() + ":" + args[1]);
                    return null;
                });
        List<String> guard = new ArrayList<>();
        // The guard records entry and exit around the section. One in/out pair shows that all the
        // scheduling ran inside a single critical section.
        SynchronizationGuard guardian = new SynchronizationGuard() {
            @Override
            public <T> T runCriticalSection(CriticalSection<T> section) {
                guard.add("in");
                T result = section.execute();
                guard.add("out");
                return result;
            }
        };
        List<Runnable> queued = new ArrayList<>();
        // The executor only queues runnables, so nothing runs until the test runs the queued task
        // itself.
        WorkInitializer sender = WorkInitializerFactory.create(() -> (java.util.concurrent.Executor) queued::add,
                () -> store, () -> writer, () -> guardian).get();
        sender.ensureContextsScheduled();
        // Scheduling is deferred: ensureContextsScheduled returns before anything has been
        // scheduled.
        assertTrue(scheduled.isEmpty());
        queued.get(0).run();
        // Each stored context is scheduled once, with 1 and in store order.
        assertEquals(Arrays.asList("a:1", "b:1"), scheduled);
        assertEquals(Arrays.asList("in", "out"), guard);
    }

    /** Lets real and device time pass. */
    private static void later(long ms) throws InterruptedException {
        // Thread.sleep advances wall-clock time, such as file times, and idleFor advances the main
        // looper's clock, so expiry checks pass whichever clock the code reads.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void fileCacheExpiresAndEvictsOldestJsonAndPrefsDefaults() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FileCache named = FileCache.forNamed(app, "rules");
        // forNamed returns the same instance for the same name.
        assertSame(named, FileCache.forNamed(app, "rules"));
        // An expiry of 1, together with the 1100 ms wait below, shows that the unit is seconds.
        named.putWithExpiry("short", "lived", 1);
        named.putString("plain", "kept");
        assertEquals("lived", named.readString("short"));
        later(1100);
        assertNull(named.readString("short"));
        assertEquals("kept", named.readString("plain"));
        // remove returns true when the entry existed.
        assertTrue(named.remove("plain"));
        assertNull(named.readString("plain"));

        // The last argument caps the cache at two entries: after three puts the oldest one,
        // "first", has been evicted.
        FileCache two = FileCache.forDir(new File(app.getCacheDir(), "two"), 1000, 2);
        Thread.sleep(100);
        two.putString("first", "1");
        // The gaps between puts give the entries distinct times, so the oldest one is unambiguous.
        later(20);
        two.putString("second", "2");
        later(20);
        two.putString("third", "3");
        assertNull(two.readString("first"));
        assertEquals("2", two.readString("second"));
        assertEquals("3", two.readString("third"));

        // Passing the TypeToken's type keeps the generic types, so the numbers come back as
        // Integer values that equal 1 and 2.
        Map<String, List<Integer>> typed = (Map<String, List<Integer>>) JsonUtils.fromJsonType(
                "{\"ids\":[1,2]}", new TypeToken<Map<String, List<Integer>>>() { }.getType());
        assertEquals(Arrays.asList(1, 2), typed.get("ids"));

        // A missing int reads as -1, and a missing boolean returns the supplied default.
        assertEquals(-1, PrefsUtils.getInt("missing"));
        assertTrue(PrefsUtils.getBoolean("missing", true));
    }

    @Test
    public void fileCacheCountsEachFileOnceAndKeepsAValueOverItsLimit() throws Exception {
        // Size limit 10 and entry limit 2; each value below is 4 characters long.
        FileCache cache = FileCache.forDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "counted"), 10, 2);
        Thread.sleep(100);
        // Reading an absent key gives null and must not count as a file.
        assertNull(cache.readString("never"));
        cache.putString("a", "aaaa");
        Thread.sleep(20);
        // Overwriting "a" must count as one file. Otherwise adding "b" would push the count past
        // two and evict "a".
        cache.putString("a", "AAAA");
        Thread.sleep(20);
        cache.putString("b", "bbbb");
        assertEquals("AAAA", cache.readString("a"));
        Thread.sleep(20);
        // Removing "b" frees its slot, so putting "c" keeps "a": two entries and 8 characters,
        // within both limits.
        assertTrue(cache.remove("b"));
        Thread.sleep(20);
        cache.putString("c", "cccc");
        assertEquals("AAAA", cache.readString("a"));
        Thread.sleep(20);
        assertEquals("cccc", cache.readString("c"));

        // Over the size limit: everything else goes, the value stays, and the store returns.
        Thread big = new Thread(() -> cache.putString("big", "0123456789A"));
        big.setDaemon(true);
        big.start();
        big.join(5000);
        assertFalse(big.isAlive());
        // Every other entry was evicted, but the oversized value itself stays readable.
        assertNull(cache.readString("c"));
        assertEquals("0123456789A", cache.readString("big"));
        assertTrue(cache.remove("big"));
        // Once "big" is removed, the cache works normally again: "f" and "g" fit within two
        // entries and 4 characters.
        cache.putString("f", "ff");
        Thread.sleep(20);
        cache.putString("g", "gg");
        assertEquals("ff", cache.readString("f"));
    }

    @Test
    public void toastFromAWorkerThreadShowsOnTheMainThreadWithoutBlockingTheWorker() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Thread worker = new Thread(() -> ToastUtils.showToast("from worker"));
        worker.start();
        worker.join(5000);
        // If the worker were still alive here, showing the toast would have blocked it on the main
        // thread.
        assertFalse(worker.isAlive());
        // The toast posted from the worker is shown only when the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());

        // The vibrating variant follows the same rule: it returns without blocking and its text
        // shows once the looper idles.
        Thread vibrating = new Thread(() -> ToastUtils.showToastWithVibrate("+5 bonus"));
        vibrating.start();
        vibrating.join(5000);
        assertFalse(vibrating.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+5 bonus", ShadowToast.getTextOfLatestToast());
    }
}
