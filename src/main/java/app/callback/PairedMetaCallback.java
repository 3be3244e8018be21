/*
 * Forwards the single and paired meta callbacks to dispatch as a PairedMetaEvent, so both kinds of
 * call reach the holder given to BaseEventCallback as one event type.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;
import remote.RemoteResultCallback;

final class PairedMetaCallback extends BaseEventCallback {
    PairedMetaCallback(com.google.android.gms.common.api.internal.e_2 holder) {
        super(holder);
    }

    @Override
    public final void onSingleMetaBuffer(DataHolder dataHolder, RemoteResultCallback remoteResultCallback) {
        // For the single form, the path and the second and third callbacks are null, and the one
        // callback takes the first slot.
        dispatch(new PairedMetaEvent(dataHolder, null, remoteResultCallback, null, null));
    }

    @Override
    public final void onPairedMetaBuffers(DataHolder dataHolder, String str, RemoteResultCallback remoteResultCallback, RemoteResultCallback remoteResultCallback2, RemoteResultCallback remoteResultCallback3) {
        dispatch(new PairedMetaEvent(dataHolder, str, remoteResultCallback, remoteResultCallback2, remoteResultCallback3));
    }
}
