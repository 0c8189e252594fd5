// Stand-in for the Amazon In-App Purchasing SDK user data response.
package com.amazon.device.iap.model;

/**
 * This stub carries no UserData, unlike the SDK's response, which has getUserData().
 */
public final class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestId requestId;
    private final RequestStatus status;

    public UserDataResponse(RequestId requestId, RequestStatus status) {
        this.requestId = requestId;
        this.status = status;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }
}
