/*
 * Event class with no fields, so only its type carries meaning when it is posted.
 */
package com.duowan.makefriends.model.weekstar.events

class WeekStar_OnHideBox_EventArgs
