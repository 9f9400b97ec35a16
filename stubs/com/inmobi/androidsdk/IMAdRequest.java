/* Stand-in for the InMobi ad SDK's request class: only its error codes are used. */
package com.inmobi.androidsdk;

public class IMAdRequest {

    public enum ErrorCode {
        INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR, NO_FILL
    }
}
