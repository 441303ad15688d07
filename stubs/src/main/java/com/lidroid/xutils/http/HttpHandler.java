// Stand-in for xUtils 2's HttpHandler, written from the app's calls: only the states a transfer
// goes through, which the app compares with a download's state.
package com.lidroid.xutils.http;

public final class HttpHandler {

    private HttpHandler() {
    }

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }
}
