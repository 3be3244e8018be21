/*
 * Gives every callback method that it overrides from CallbackBase an empty body, so that a
 * subclass overrides only the call it handles and the other calls do nothing. The concrete
 * callbacks in this package extend it and override a single method each to complete a
 * TaskCompletionSource.
 */
package app.callback;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import remote.RemoteResultCallback;
import holders.ResultHolder;

public abstract class BaseResultCallback extends CallbackBase {
    @Override
    public void onCodeString(int statusCode, String message) {
    }

    /**
     * These empty bodies never close the DataHolder they receive, so a subclass that takes a
     * buffer is responsible for closing it or passing it on.
     */
    @Override
    public void onDataBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onCacheBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onResultHolder(int statusCode, ResultHolder resultHolder) {
    }

    @Override
    public void onYieldBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onVersionBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onStatusString(int statusCode, String message) {
    }

    @Override
    public void onTwoBuffers(DataHolder first, DataHolder second) {
    }

    @Override
    public void onErrorCode(int statusCode) {
    }

    @Override
    public void onBundle(int statusCode, Bundle bundle) {
    }

    @Override
    public void onFlag(int statusCode, boolean flag) {
    }

    @Override
    public void onKeyedBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onAuxBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onSingleBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onKeyBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onRecordBuffer(DataHolder dataHolder) {
    }

    /**
     * The RemoteResultCallback is ignored here, and so are the three callbacks of
     * onPairedMetaBuffers.
     */
    @Override
    public void onSingleMetaBuffer(DataHolder dataHolder, RemoteResultCallback callback) {
    }

    @Override
    public void onExtraBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onAltBuffer(DataHolder dataHolder) {
    }

    @Override
    public void onPairedMetaBuffers(DataHolder dataHolder, String notifyPath, RemoteResultCallback first, RemoteResultCallback second, RemoteResultCallback third) {
    }

    /**
     * A completion signal that carries no data is ignored by default.
     */
    @Override
    public void onComplete() {
    }
}
