/*
 * Completes a TaskCompletionSource from player data. A non-zero i2 value fails the task; otherwise
 * the first row, wrapped as an EntityWrapper, becomes the task result, or null when there are no
 * rows.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import util.TaskErrorHelper;
import entity.EntityBuffer;
import entity.EntityWrapper;

final class SingleItemCallback extends BaseResultCallback {

    private final TaskCompletionSource task;

    SingleItemCallback(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public final void onPlayerData(DataHolder dataHolder) {
        int statusCode = dataHolder.i2();
        if (statusCode != 0) {
            TaskErrorHelper.failWithStatus(task, statusCode);
            // Closed here because the early return bypasses the buffer that would otherwise close
            // it.
            dataHolder.close();
            return;
        }
        EntityBuffer entityBuffer = new EntityBuffer(dataHolder);
        EntityWrapper dataBuf = null;
        try {
            if (entityBuffer.getCount() > 0) {
                dataBuf = new EntityWrapper(entityBuffer.get(0));
            }
        } catch (Throwable th) {
            // On failure the buffer is closed first and the original exception rethrown, so a
            // close failure never replaces it.
            try {
                entityBuffer.close();
            } catch (Throwable th2) {
                // Attach the close failure to the original exception, if supported.
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        entityBuffer.close();
        task.setResult(dataBuf);
    }

}
