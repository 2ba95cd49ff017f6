/*
 * onUiDestroy is empty here, so a subclass overrides it only if it holds something.
 */
package com.duowan.makefriends.framework.logic

/**
 * A unit of a screen's logic. onUiDestroy is called once its screen is gone (BaseUiLogicUnit calls
 * it on the screen's destroy); a unit lets go there of what it holds.
 */
open class BaseLogicUnit {

    open fun onUiDestroy() {
    }
}
