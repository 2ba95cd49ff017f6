/*
 * Stand-in for the maker's module hub (com.zallanex.hub, not served): an API that the hub serves.
 * The hub calls onCreate once on the implementation it has just made.
 */
package com.zallanex.hub;

public interface IHub {

    default void onCreate() {
    }
}
