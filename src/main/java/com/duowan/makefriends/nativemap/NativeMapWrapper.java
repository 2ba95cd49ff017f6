/*
 * A VLModel subclass that adds no fields or behaviour of its own.
 */
package com.duowan.makefriends.nativemap;

import com.duowan.makefriends.vl.VLModel;

public class NativeMapWrapper extends VLModel {

}
