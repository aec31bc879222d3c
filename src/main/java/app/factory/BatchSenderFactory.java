package app.factory;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import javax.inject.Provider;

/**
 * Same pattern as UploaderFactory: every get() builds a fresh BatchSender from the four
 * providers.
 */
public final class BatchSenderFactory implements dagger.internal.Factory {
    private final Provider executorProvider;
    private final Provider repositoryProvider;
    private final Provider writerProvider;
    private final Provider taskRunnerProvider;

    public BatchSenderFactory(Provider executorProvider, Provider repositoryProvider, Provider writerProvider, Provider taskRunnerProvider) {
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.writerProvider = writerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    public static BatchSenderFactory create(Provider executorProvider, Provider repositoryProvider, Provider writerProvider, Provider taskRunnerProvider) {
        return new BatchSenderFactory(executorProvider, repositoryProvider, writerProvider, taskRunnerProvider);
    }

    public static BatchSender createBatchSender(Executor executor, EventStore repository, WorkScheduler writer, SynchronizationGuard taskRunner) {
        return new BatchSender(executor, repository, writer, taskRunner);
    }

    @Override
    public BatchSender get() {
        // Casts must follow the BatchSender constructor order: executor, repository, writer, task
        // runner. A provider of the wrong type throws ClassCastException here.
        return createBatchSender((Executor) executorProvider.get(), (EventStore) repositoryProvider.get(), (WorkScheduler) writerProvider.get(), (SynchronizationGuard) taskRunnerProvider.get());
    }
}
