/*
 * Completes a task with a null result for status 0 or 3003, and fails it through TaskErrorHelper
 * with any other code.
 */
package app.callback;

import com.google.android.gms.tasks.TaskCompletionSource;
import results.TaskErrorHelper;

final class VoidResultCallback extends BaseResultCallback {
    private final TaskCompletionSource taskSource;

    VoidResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onStatusString(int statusCode, String message) {
        // 3003 counts as success here just as 0 does, and the message is ignored in both cases.
        if (statusCode != 0 && statusCode != 3003) {
            TaskErrorHelper.setFailure(this.taskSource, statusCode);
        } else {
            this.taskSource.setResult(null);
        }
    }
}
