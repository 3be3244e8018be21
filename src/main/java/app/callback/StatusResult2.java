/*
 * Immutable Result that pairs the Status of a finished call with its ResultHolder; only the status
 * is reachable, through getStatus.
 */
package app.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import result.ResultHolder;

final class StatusResult2 implements Result {

    private final Status status;
    private final ResultHolder result;

    StatusResult2(Status status, ResultHolder resultHolder) {
        this.status = status;
        result = resultHolder;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

}
