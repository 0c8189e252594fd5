/*
 * Unchecked, so set-up code can throw it without declaring it; it carries only the message.
 */
package com.mimetra.core;

/**
 * The app's wiring (manifest, resources, ad set-up) does not match its metadata.
 */
public class AppConfigException extends RuntimeException {
    public AppConfigException(String message) {
        super(message);
    }
}
