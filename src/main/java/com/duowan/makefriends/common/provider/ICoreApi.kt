package com.duowan.makefriends.common.provider

import com.zallanex.hub.IHub

/**
 * An API of the app's modules, served by the hub (Transfer.getHub / Transfer.getImpl).
 */
interface ICoreApi : IHub
