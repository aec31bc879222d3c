package app.factory;

import java.util.concurrent.Executor;

import items.ItemRecord;

public class BatchSender {

    private final Executor executor;
    private final store.ItemRepository repository;
    private final ItemWriter writer;
    private final sync.TaskRunner taskRunner;

    BatchSender(Executor executor, store.ItemRepository repository, ItemWriter writer, sync.TaskRunner taskRunner) {
        this.executor = executor;
        this.repository = repository;
        this.writer = writer;
        this.taskRunner = taskRunner;
    }

    /**
     * Returns at once. The loop runs later on the executor inside taskRunner, and writes every
     * loaded record with event type 1 in loadAll's iteration order.
     */
    public void sendBatch() {
        executor.execute(() -> taskRunner.run(() -> {
            for (ItemRecord record : (Iterable<ItemRecord>) repository.loadAll()) {
                writer.write(record, 1);
            }
            return null;
        }));
    }
}
