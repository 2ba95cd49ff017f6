/*
 * Event type with no fields or members, so an instance carries no data beyond its class.
 */
package com.duowan.makefriends.common.svc.event

class Svc_OnWithoutTarget_EventArgs {
}
