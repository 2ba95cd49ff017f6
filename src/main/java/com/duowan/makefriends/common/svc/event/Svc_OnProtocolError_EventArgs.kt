/*
 * Event payload holding a single Exception in a private mutable field.
 */
package com.duowan.makefriends.common.svc.event

class Svc_OnProtocolError_EventArgs (
	private var exception: Exception
) {

}
