/*
 * Dispose callback that cancels the task it holds when its onCancel hook fires.
 */
package unnamed;

public final class CancelOnDisposeCallback extends DisposeCallback {
    public final CancellableTask task;

    public CancelOnDisposeCallback(CancellableTask cancellableTask) {
        this.task = cancellableTask;
    }

    @Override
    public final void onCancel() {
        this.task.cancel();
    }
}
