/*
 * Stand-in for the event bus's thread modes (net.ibus, not served).
 */
package net.ibus;

public enum SubscribeMode {
    Sync,
    Async
}
