package com.duowan.makefriends.common.weblink

import info.itvincent.weblink.JsModule

/**
 * A module that web pages call through the weblink bridge (WeblinkInterface.addModule): the page
 * names it by moduleName and the bridge runs invokeModule with the page's method, parameters and
 * callback.
 */
interface WeblinkModule : JsModule
