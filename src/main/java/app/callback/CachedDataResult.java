/*
 * Wraps one DataHolder twice, passing it to DataBufferBase through super and to a
 * DataHolderResult, then closes the holder.
 */
package app.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.data.DataHolder;
import data.DataHolderResult;

final class CachedDataResult extends DataBufferBase implements Result, com.google.android.gms.common.api.j_2 {
    private final DataHolderResult dataBuffer;

    CachedDataResult(DataHolder dataHolder) {
        super(dataHolder);

        try {
            this.dataBuffer = new DataHolderResult(dataHolder);
        } finally {
            dataHolder.close();
        }
    }
}
