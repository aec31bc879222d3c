package app.factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class WorkInitializer {

    private final Executor executor;
    private final EventStore store;
    private final WorkScheduler scheduler;
    private final SynchronizationGuard guard;

    WorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /**
     * Returns at once. The loop runs later on the executor inside guard, and schedules every
     * loaded record with event type 1 in loadActiveContexts' iteration order.
     */
    public void ensureContextsScheduled() {
        executor.execute(() -> guard.runCriticalSection(() -> {
            for (TransportContext record : store.loadActiveContexts()) {
                scheduler.schedule(record, 1);
            }
            return null;
        }));
    }
}
