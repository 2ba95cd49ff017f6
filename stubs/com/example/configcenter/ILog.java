/*
 * Stand-in for the maker's config-center SDK (com.example.configcenter, not served): the logger
 * that the host hands to it.
 */
package com.example.configcenter;

public interface ILog {

    void i(String info);

    void d(String info);

    void e(Throwable error);
}
