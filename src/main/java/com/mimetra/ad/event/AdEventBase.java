/*
 * Abstract base implementing AdEventHandler that adds no members of its own.
 */
package com.mimetra.ad.event;

public abstract class AdEventBase implements AdEventHandler {
}
