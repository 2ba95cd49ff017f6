/*
 * Stand-in for the maker's hub annotations (com.zallanex.hub_annotation, not served): the helper
 * that tells the hub which API names one implementation serves, and either makes a new instance of
 * it or hands out the one it holds.
 */
package com.zallanex.hub_annotation;

import java.util.Set;

public interface IFindImplClz {

    /** API names (String) or API classes (Class) served by the implementation. */
    Set getApis();

    default Object newImplInstance() {
        return null;
    }

    default Object getInstance() {
        return null;
    }
}
