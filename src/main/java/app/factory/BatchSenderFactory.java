package app.factory;

import java.util.concurrent.Executor;

import yb.a_2;

/**
 * Same pattern as RequestRunnerFactory: every get() builds a fresh BatchSender from the four
 * providers.
 */
public final class BatchSenderFactory implements v8.b_2 {
    private final a_2 executorProvider;
    private final a_2 repositoryProvider;
    private final a_2 writerProvider;
    private final a_2 taskRunnerProvider;

    public BatchSenderFactory(a_2 executorProvider, a_2 repositoryProvider, a_2 writerProvider, a_2 taskRunnerProvider) {
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.writerProvider = writerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }

    public static BatchSenderFactory create(a_2 executorProvider, a_2 repositoryProvider, a_2 writerProvider, a_2 taskRunnerProvider) {
        return new BatchSenderFactory(executorProvider, repositoryProvider, writerProvider, taskRunnerProvider);
    }

    public static BatchSender createBatchSender(Executor executor, store.ItemRepository repository, ItemWriter writer, sync.TaskRunner taskRunner) {
        return new BatchSender(executor, repository, writer, taskRunner);
    }

    @Override
    public BatchSender get() {
        // Casts must follow the BatchSender constructor order: executor, repository, writer, task
        // runner. A provider of the wrong type throws ClassCastException here.
        return createBatchSender((Executor) executorProvider.get(), (store.ItemRepository) repositoryProvider.get(), (ItemWriter) writerProvider.get(), (sync.TaskRunner) taskRunnerProvider.get());
    }
}
