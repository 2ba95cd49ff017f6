package com.duowan.makefriends.common.eventargs

/** provider 变化
 */
class OnLocationProviderChanged_EventArgs
