package app.factory;

import android.content.Context;

import java.util.concurrent.Executor;

import network.NetworkClient;

import yb.a_2;

/**
 * Builds a new RequestRunner from nine providers. Every get() call asks each provider again, so
 * this class caches nothing.
 */
public final class RequestRunnerFactory implements v8.b_2 {
    private final a_2 contextProvider;
    private final a_2 httpProvider;
    private final a_2 storeProvider;
    private final a_2 writerProvider;
    private final a_2 executorProvider;
    private final a_2 sinkProvider;
    private final a_2 memCacheProvider;
    private final a_2 diskCacheProvider;
    private final a_2 configProvider;

    public RequestRunnerFactory(a_2 contextProvider, a_2 httpProvider,
                                a_2 storeProvider, a_2 writerProvider,
                                a_2 executorProvider, a_2 sinkProvider,
                                a_2 memCacheProvider, a_2 diskCacheProvider,
                                a_2 configProvider) {
        this.contextProvider = contextProvider;
        this.httpProvider = httpProvider;
        this.storeProvider = storeProvider;
        this.writerProvider = writerProvider;
        this.executorProvider = executorProvider;
        this.sinkProvider = sinkProvider;
        this.memCacheProvider = memCacheProvider;
        this.diskCacheProvider = diskCacheProvider;
        this.configProvider = configProvider;
    }

    /**
     * All nine parameters share one type, so a swapped argument still compiles. Keep the order
     * identical to the constructor and to createRunner.
     */
    public static RequestRunnerFactory create(a_2 contextProvider, a_2 httpProvider,
                                              a_2 storeProvider, a_2 writerProvider,
                                              a_2 executorProvider, a_2 sinkProvider,
                                              a_2 memCacheProvider,
                                              a_2 diskCacheProvider,
                                              a_2 configProvider) {
        return new RequestRunnerFactory(contextProvider, httpProvider, storeProvider, writerProvider, executorProvider, sinkProvider, memCacheProvider, diskCacheProvider, configProvider);
    }

    public static RequestRunner createRunner(Context context, NetworkClient client, store.ItemRepository repository, ItemWriter writer, Executor executor, sync.TaskRunner taskRunner, cache.CacheStore memCache, cache.CacheStore diskCache, store.ConfigStore config) {
        return new RequestRunner(context, client, repository, writer, executor, taskRunner, memCache, diskCache, config);
    }

    @Override
    public RequestRunner get() {
        // Each provider's result is cast to the matching RequestRunner parameter. A provider bound
        // to the wrong type throws ClassCastException here, on first get(), not when the factory
        // is built.
        return createRunner((Context) contextProvider.get(), (NetworkClient) httpProvider.get(), (store.ItemRepository) storeProvider.get(), (ItemWriter) writerProvider.get(), (Executor) executorProvider.get(), (sync.TaskRunner) sinkProvider.get(), (cache.CacheStore) memCacheProvider.get(), (cache.CacheStore) diskCacheProvider.get(), (store.ConfigStore) configProvider.get());
    }
}
