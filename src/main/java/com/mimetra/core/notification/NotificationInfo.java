/*
 * A plain holder filled by NotificationInfoLoader; both fields start unset.
 */
package com.mimetra.core.notification;

/**
 * Resources of one local notification; -1 means the app has not set it.
 */
public class NotificationInfo {
    public int titleResId = -1;
    public int iconResId = -1;
}
