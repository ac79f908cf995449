// Replacement for PRDownloader's Error (com.downloader): a server error (HTTP status >= 400, with its message) or a
// connection/IO error (with its exception).
package com.downloader;

public class Error {
    private final int responseCode;
    private final String serverErrorMessage;
    private final Exception connectionException;

    public Error(int responseCode, String serverErrorMessage, Exception connectionException) {
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public boolean isServerError() {
        return connectionException == null;
    }

    public boolean isConnectionError() {
        return connectionException != null;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    @Override
    public String toString() {
        return isServerError() ? "server error " + responseCode + ": " + serverErrorMessage : "connection error: " + connectionException;
    }
}
