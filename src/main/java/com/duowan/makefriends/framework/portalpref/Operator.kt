/*
 * Get through Commit share names with the preference annotations; Unknown, VarGet and VarPut have
 * none.
 */
package com.duowan.makefriends.framework.portalpref

/** What a preference method does, and how its writes are saved (Apply, Commit). */
enum class Operator {
    Unknown, Get, Put, Remove, Clear, Contains, VarGet, VarPut, Apply, Commit
}
