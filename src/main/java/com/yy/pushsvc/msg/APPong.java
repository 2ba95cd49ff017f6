/*
 * Pong message with no fields of its own; decoding is left to the base class.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class APPong extends Marshallable {
}
