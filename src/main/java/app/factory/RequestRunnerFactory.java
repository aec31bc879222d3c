package app.factory;

import android.content.Context;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import javax.inject.Provider;

/**
 * Builds a new RequestRunner from nine providers. Every get() call asks each provider again, so
 * this class caches nothing.
 */
public final class RequestRunnerFactory implements dagger.internal.Factory {
    private final Provider contextProvider;
    private final Provider httpProvider;
    private final Provider storeProvider;
    private final Provider writerProvider;
    private final Provider executorProvider;
    private final Provider sinkProvider;
    private final Provider memCacheProvider;
    private final Provider diskCacheProvider;
    private final Provider configProvider;

    public RequestRunnerFactory(Provider contextProvider, Provider httpProvider,
                                Provider storeProvider, Provider writerProvider,
                                Provider executorProvider, Provider sinkProvider,
                                Provider memCacheProvider, Provider diskCacheProvider,
                                Provider configProvider) {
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
    public static RequestRunnerFactory create(Provider contextProvider, Provider httpProvider,
                                              Provider storeProvider, Provider writerProvider,
                                              Provider executorProvider, Provider sinkProvider,
                                              Provider memCacheProvider,
                                              Provider diskCacheProvider,
                                              Provider configProvider) {
        return new RequestRunnerFactory(contextProvider, httpProvider, storeProvider, writerProvider, executorProvider, sinkProvider, memCacheProvider, diskCacheProvider, configProvider);
    }

    public static Uploader createRunner(Context context, BackendRegistry client, EventStore repository, WorkScheduler writer, Executor executor, SynchronizationGuard taskRunner, Clock memCache, Clock diskCache, ClientHealthMetricsStore config) {
        return new Uploader(context, client, repository, writer, executor, taskRunner, memCache, diskCache, config);
    }

    @Override
    public Uploader get() {
        // Each provider's result is cast to the matching RequestRunner parameter. A provider bound
        // to the wrong type throws ClassCastException here, on first get(), not when the factory
        // is built.
        return createRunner((Context) contextProvider.get(), (BackendRegistry) httpProvider.get(), (EventStore) storeProvider.get(), (WorkScheduler) writerProvider.get(), (Executor) executorProvider.get(), (SynchronizationGuard) sinkProvider.get(), (Clock) memCacheProvider.get(), (Clock) diskCacheProvider.get(), (ClientHealthMetricsStore) configProvider.get());
    }
}
