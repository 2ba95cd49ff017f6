/*
 * Stand-in for Tencent X5's SslError (com.tencent.smtt, not served): the primary error of a
 * certificate that the page's connection refused.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {

    int getPrimaryError();
}
