/*
 * Stand-in for Tencent X5's WebResourceError (com.tencent.smtt, not served): why a load failed.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

    int getErrorCode();

    CharSequence getDescription();
}
