package com.noah.keeplivedemo;

/**
 * Stand-in for the keep-alive library's notification settings, which no registry serves: an
 * analytics config only carries it.
 */
public class NotificationConfig {
}
