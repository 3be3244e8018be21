/*
 * Wraps a DataHolder as a Result and keeps its first row as an EntityWrapper, or null when the
 * holder has no rows.
 */
package app.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.DataHolder;

import entity.EntityBuffer;
import entity.EntityItem;
import entity.EntityWrapper;

final class FirstItemBuffer extends DataBufferBase implements Result {

    private final EntityItem entity;

    FirstItemBuffer(DataHolder dataHolder) {
        super(dataHolder);
        EntityBuffer dataBuf = new EntityBuffer(dataHolder);
        try {
            entity = dataBuf.getCount() > 0
                    ? new EntityWrapper(dataBuf.get(0)) : null;
        } finally {
            // Releasing in finally frees the temporary buffer even if wrapping the row throws.
            dataBuf.release();
        }
    }

}
