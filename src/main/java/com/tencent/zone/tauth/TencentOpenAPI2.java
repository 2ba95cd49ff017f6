/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tencent.zone.tauth;

public class TencentOpenAPI2 {
}
