/*
 * Turns entity buffers into a task result. onSingleMetaBuffer reads a status, builds a record from
 * the first row, and then succeeds, fails with an EntityException that carries the entity, or
 * fails with the status. onPairedMetaBuffers builds two records from the first two rows and joins
 * them with the path and the third callback into PairedRecords. Each method closes its buffer
 * before the task is completed, or before an exception leaves the method.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import remote.RemoteResultCallback;
import results.EntityException;
import results.PairedRecords;
import results.PairedResult;
import results.StatusFactory;
import results.TaskErrorHelper;
import entities.CallbackAdapter;
import entities.EntityBuffer;
import entities.EntityRecord;
import entities.EntityWrapper;

final class PairResultCallback extends BaseResultCallback {
    private final TaskCompletionSource taskSource;

    PairResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onSingleMetaBuffer(DataHolder dataHolder, RemoteResultCallback remoteResultCallback) {
        // The status is taken before the buffer is closed, because it is checked after close.
        int statusCode = dataHolder.i2();
        EntityBuffer buffer = new EntityBuffer(dataHolder);

        EntityRecord entityItemDiff;
        try {
            // An empty buffer gives a null record; otherwise row 0 is paired with the remote
            // callback.
            entityItemDiff = buffer.getCount() > 0 ? new EntityRecord(new EntityWrapper(buffer.get(0)), new CallbackAdapter(remoteResultCallback)) : null;
        } catch (Throwable ex) {
            // On failure the buffer is still closed, and an error from close is attached to the
            // original exception, which is rethrown.
            try {
                buffer.close();
            } catch (Throwable ex2) {
                ThrowableHelper.addSuppressed(ex, ex2);
            }

            throw ex;
        }

        buffer.close();
        if (statusCode == 0) {
            this.taskSource.setResult(new PairedResult(entityItemDiff, null));
        } else {
            int errorCode = 4002;
            // Status 4002 with an entity present fails the task with an EntityException that holds
            // the entity; with no record or no entity it falls through to the plain failure for
            // 4002.
            if (statusCode == 4002) {
                if (entityItemDiff == null || entityItemDiff.getEntity() == null) {
                    statusCode = errorCode;
                } else {
                    this.taskSource.setException(new EntityException(StatusFactory.fromCode(errorCode), entityItemDiff.getEntity()));
                    return;
                }
            }

            TaskErrorHelper.setFailure(this.taskSource, statusCode);
        }
    }

    @Override
    public final void onPairedMetaBuffers(DataHolder dataHolder, String notifyPath, RemoteResultCallback remoteResultCallback0, RemoteResultCallback remoteResultCallback1, RemoteResultCallback remoteResultCallback2) {
        EntityBuffer buffer = new EntityBuffer(dataHolder);

        EntityRecord ec1;
        EntityRecord ec2;
        try {
            // Fewer than two rows, a null path or a null third callback gives a null result
            // instead of a failure, and no status is read in this method.
            if (buffer.getCount() < 2 || notifyPath == null || remoteResultCallback2 == null) {
                this.taskSource.setResult(null);
                buffer.close();
                return;
            }

            // Rows 0 and 1 are paired with the first and second callbacks in order.
            ec1 = new EntityRecord(new EntityWrapper(buffer.get(0)), new CallbackAdapter(remoteResultCallback0));
            ec2 = new EntityRecord(new EntityWrapper(buffer.get(1)), new CallbackAdapter(remoteResultCallback1));
        } catch (Throwable ex) {
            try {
                buffer.close();
            } catch (Throwable ex2) {
                ThrowableHelper.addSuppressed(ex, ex2);
            }

            throw ex;
        }

        buffer.close();
        // The third callback goes into PairedRecords between the two records and the path; the
        // single-record slot stays null.
        this.taskSource.setResult(new PairedResult(null, new PairedRecords(ec1, notifyPath, ec2, new CallbackAdapter(remoteResultCallback2))));
    }
}
