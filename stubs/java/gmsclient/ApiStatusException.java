// Stand-in for the gms exception that carries a failed call's Status.
package gmsclient;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    public final Status status;

    public ApiStatusException(Status status) {
        super(String.valueOf(status.getStatusCode()));
        this.status = status;
    }
}
