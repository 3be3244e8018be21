/*
 * Completes a task with a BufferResult that wraps a RecordBuffer, or fails the task on a bad
 * status.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import results.BufferResult;
import results.TaskErrorHelper;
import records.RecordBuffer;

final class RecordResultCallback extends BaseResultCallback {
    private final TaskCompletionSource taskSource;

    RecordResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onRecordBuffer(DataHolder dataHolder) {
        int statusCode = dataHolder.i2();
        // Only 0 and 3 succeed; any other code fails the task and closes the holder here.
        if (statusCode != 0 && statusCode != 3) {
            TaskErrorHelper.setFailure(this.taskSource, statusCode);
            dataHolder.close();
        } else {
            // On success the holder is not closed here, so it stays open inside the RecordBuffer
            // that the result carries.
            RecordBuffer buffer = new RecordBuffer(dataHolder);
            // Status 3 sets the result's flag to true and status 0 sets it to false.
            boolean isStale = statusCode == 3;
            this.taskSource.setResult(new BufferResult(buffer, isStale));
        }
    }
}
