package com.duowan.makefriends.common.provider

/**
 * Marks a class whose names must survive shrinking (data read and written by reflection or JSON).
 */
interface INoProGuard
