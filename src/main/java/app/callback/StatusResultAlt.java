/*
 * Same shape as StatusResult2 but holding a ResultHolderAlt: an immutable Result whose getStatus
 * returns the Status given at construction.
 */
package app.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import result.ResultHolderAlt;

final class StatusResultAlt implements Result {

    private final Status status;
    private final ResultHolderAlt resultAlt;

    StatusResultAlt(Status status, ResultHolderAlt resultHolderAlt) {
        this.status = status;
        resultAlt = resultHolderAlt;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

}
