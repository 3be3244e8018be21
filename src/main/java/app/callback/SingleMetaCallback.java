/*
 * Wraps each single buffer in a SingleBufferEvent and passes it to dispatch for the holder given
 * to BaseEventCallback.
 */
package app.callback;

import com.google.android.gms.common.data.DataHolder;

final class SingleMetaCallback extends BaseEventCallback {
    SingleMetaCallback(com.google.android.gms.common.api.internal.e_2 holder) {
        super(holder);
    }

    @Override
    public final void onSingleBuffer(DataHolder dataHolder) {
        dispatch(new SingleBufferEvent(dataHolder));
    }
}
