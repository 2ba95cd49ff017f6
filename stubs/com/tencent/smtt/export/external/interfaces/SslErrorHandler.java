/*
 * Stand-in for Tencent X5's SslErrorHandler (com.tencent.smtt, not served): goes on with or gives
 * up a load that met a certificate error.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void proceed();

    void cancel();
}
