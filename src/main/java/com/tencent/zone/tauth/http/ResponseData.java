/*
 * Declares an empty final class that cannot be subclassed and has no members.
 */
package com.tencent.zone.tauth.http;

public final class ResponseData {
}
