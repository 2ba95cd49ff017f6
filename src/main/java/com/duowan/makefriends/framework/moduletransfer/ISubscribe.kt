package com.duowan.makefriends.framework.moduletransfer

/**
 * A callback interface whose implementers, registered through Transfer.register, are reached
 * through Transfer.getObserver.
 */
interface ISubscribe
