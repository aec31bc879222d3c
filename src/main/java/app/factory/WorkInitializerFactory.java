/*
 * Factory that keeps four providers and, on each get(), takes one value from each. It passes them
 * through createWorkInitializer to the package-private WorkInitializer constructor, which only
 * classes in app.factory can call.
 */
package app.factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import javax.inject.Provider;

/**
 * Same pattern as UploaderFactory: every get() builds a fresh WorkInitializer from the four
 * providers.
 */
public final class WorkInitializerFactory implements dagger.internal.Factory {
    private final Provider executorProvider;
    private final Provider storeProvider;
    private final Provider schedulerProvider;
    private final Provider guardProvider;

    /**
     * Providers are only stored here. None is called until get(), so a null provider fails there
     * rather than at construction.
     */
    public WorkInitializerFactory(Provider executorProvider, Provider storeProvider, Provider schedulerProvider, Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    public static WorkInitializerFactory create(Provider executorProvider, Provider storeProvider, Provider schedulerProvider, Provider guardProvider) {
        return new WorkInitializerFactory(executorProvider, storeProvider, schedulerProvider, guardProvider);
    }

    /**
     * Lets callers that already hold the four typed values build a WorkInitializer without
     * providers, since its constructor is package-private.
     */
    public static WorkInitializer createWorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        return new WorkInitializer(executor, store, scheduler, guard);
    }

    @Override
    public WorkInitializer get() {
        // Casts must follow the WorkInitializer constructor order: executor, store, scheduler,
        // guard. A provider of the wrong type throws ClassCastException here.
        return createWorkInitializer((Executor) executorProvider.get(), (EventStore) storeProvider.get(), (WorkScheduler) schedulerProvider.get(), (SynchronizationGuard) guardProvider.get());
    }
}
