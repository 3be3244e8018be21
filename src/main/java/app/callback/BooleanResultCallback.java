/*
 * Completes a task with a Boolean taken from the status code that onStatusString receives, and
 * ignores the message.
 */
package app.callback;

import com.google.android.gms.tasks.TaskCompletionSource;
import results.TaskErrorHelper;

final class BooleanResultCallback extends BaseResultCallback {
    private final TaskCompletionSource taskSource;

    BooleanResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onStatusString(int statusCode, String message) {
        // Both 0 and 3003 count as success, but only 3003 gives true: code 0 gives false and code
        // 7 fails the task.
        if (statusCode != 0 && statusCode != 3003) {
            TaskErrorHelper.setFailure(this.taskSource, statusCode);
        } else {
            this.taskSource.setResult(statusCode == 3003);
        }
    }
}
