/*
 * Outcome of a response as chosen by ApiResponse.getApiResponseStatus(), each paired with a fixed
 * int from getValue().
 */
package com.telmevia.lock.network.base;

public enum ApiResponseStatus {
    ApiResponseStatusLoading(0),
    ApiResponseStatusOk(1),
    ApiResponseStatusObjectNotFound(2),
    ApiResponseStatusError(3);

    private int value;

    ApiResponseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
