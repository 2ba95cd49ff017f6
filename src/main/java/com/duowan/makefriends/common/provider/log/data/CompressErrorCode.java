/*
 * Declares no members; only the type itself exists here.
 */
package com.duowan.makefriends.common.provider.log.data;

public class CompressErrorCode {
}
