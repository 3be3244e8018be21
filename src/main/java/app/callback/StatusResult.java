/*
 * Result whose Status is made from the int code by StatusFactory when it is built; getStatus
 * returns that Status, and the message is kept beside it.
 */
package app.callback;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import results.StatusFactory;

final class StatusResult implements Result {
    private final Status status;
    private final String message;

    StatusResult(int statusCode, String message) {
        this.status = StatusFactory.fromCode(statusCode);
        this.message = message;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
