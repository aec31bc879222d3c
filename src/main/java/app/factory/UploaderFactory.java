/*
 * Dagger factory that holds nine providers and builds a new Uploader from their current values on
 * each get(). create is a static wrapper around the constructor, and createUploader passes typed
 * values straight to the Uploader constructor, so get() only fetches and casts. Because the
 * providers are raw types, the compiler checks neither their order nor what they return.
 */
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
 * Builds a new Uploader from nine providers. Every get() call asks each provider again, so
 * this class caches nothing.
 */
public final class UploaderFactory implements dagger.internal.Factory {
    /**
     * The nine fields follow Uploader's parameter order: context, backend registry, event store,
     * work scheduler, executor, guard, clock, uptime clock and health metrics store.
     */
    private final Provider contextProvider;
    private final Provider backendRegistryProvider;
    private final Provider storeProvider;
    private final Provider schedulerProvider;
    private final Provider executorProvider;
    private final Provider guardProvider;
    /**
     * clockProvider and uptimeClockProvider both yield a Clock, so swapping them still passes the
     * casts in get() and raises no exception.
     */
    private final Provider clockProvider;
    private final Provider uptimeClockProvider;
    private final Provider healthStoreProvider;

    /**
     * Providers are stored as given and none is called here, so a null or mismatched provider
     * shows up only when get() runs.
     */
    public UploaderFactory(Provider contextProvider, Provider backendRegistryProvider,
                           Provider storeProvider, Provider schedulerProvider,
                           Provider executorProvider, Provider guardProvider,
                           Provider clockProvider, Provider uptimeClockProvider,
                           Provider healthStoreProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.clockProvider = clockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.healthStoreProvider = healthStoreProvider;
    }

    /**
     * All nine parameters share one type, so a swapped argument still compiles. Keep the order
     * identical to the constructor and to createUploader.
     */
    public static UploaderFactory create(Provider contextProvider, Provider backendRegistryProvider,
                                         Provider storeProvider, Provider schedulerProvider,
                                         Provider executorProvider, Provider guardProvider,
                                         Provider clockProvider,
                                         Provider uptimeClockProvider,
                                         Provider healthStoreProvider) {
        // Does no validation or caching; each call returns a separate factory.
        return new UploaderFactory(contextProvider, backendRegistryProvider, storeProvider, schedulerProvider, executorProvider, guardProvider, clockProvider, uptimeClockProvider, healthStoreProvider);
    }

    /**
     * Passes its arguments through in order. The two Clock parameters are told apart only by
     * position.
     */
    public static Uploader createUploader(Context context, BackendRegistry backendRegistry, EventStore store, WorkScheduler scheduler, Executor executor, SynchronizationGuard guard, Clock clock, Clock uptimeClock, ClientHealthMetricsStore healthStore) {
        return new Uploader(context, backendRegistry, store, scheduler, executor, guard, clock, uptimeClock, healthStore);
    }

    @Override
    public Uploader get() {
        // Each provider's result is cast to the matching Uploader parameter. A provider bound
        // to the wrong type throws ClassCastException here, on first get(), not when the factory
        // is built.
        return createUploader((Context) contextProvider.get(), (BackendRegistry) backendRegistryProvider.get(), (EventStore) storeProvider.get(), (WorkScheduler) schedulerProvider.get(), (Executor) executorProvider.get(), (SynchronizationGuard) guardProvider.get(), (Clock) clockProvider.get(), (Clock) uptimeClockProvider.get(), (ClientHealthMetricsStore) healthStoreProvider.get());
    }
}
