package com.melredor.sdk;

/**
 * Outcome of the SDK init; extension holds the server's raw init reply.
 */
public class MLInitResult {
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
