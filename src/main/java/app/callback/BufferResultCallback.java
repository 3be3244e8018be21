/*
 * Completes a task with a DataHolderResult built from the holder that onDataBuffer receives, or
 * fails the task on a bad status.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import results.TaskErrorHelper;
import data.DataHolderResult;

final class BufferResultCallback extends BaseResultCallback {
    private final TaskCompletionSource taskSource;

    BufferResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onDataBuffer(DataHolder dataHolder) {
        // The status is read from the holder before it is wrapped or closed, and 0 and 5 are the
        // only codes accepted.
        int statusCode = dataHolder.i2();
        if (statusCode != 0 && statusCode != 5) {
            TaskErrorHelper.setFailure(this.taskSource, statusCode);
            dataHolder.close();
            return;
        }
        // The result is built before the holder is closed, and the finally block still closes it
        // if construction or setResult throws.
        try {
            this.taskSource.setResult(new DataHolderResult(dataHolder));
        } finally {
            dataHolder.close();
        }
    }
}
