package app.factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class BatchSender {

    private final Executor executor;
    private final EventStore repository;
    private final WorkScheduler writer;
    private final SynchronizationGuard taskRunner;

    BatchSender(Executor executor, EventStore repository, WorkScheduler writer, SynchronizationGuard taskRunner) {
        this.executor = executor;
        this.repository = repository;
        this.writer = writer;
        this.taskRunner = taskRunner;
    }

    /**
     * Returns at once. The loop runs later on the executor inside taskRunner, and writes every
     * loaded record with event type 1 in loadActiveContexts' iteration order.
     */
    public void sendBatch() {
        executor.execute(() -> taskRunner.runCriticalSection(() -> {
            for (TransportContext record : repository.loadActiveContexts()) {
                writer.schedule(record, 1);
            }
            return null;
        }));
    }
}
