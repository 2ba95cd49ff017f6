/*
 * Name builder that ignores the given name and returns the logged-in user's uid as text, read from
 * ILogin through Transfer.
 */
package com.duowan.makefriends.common.preference

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.portalpref.NameBuilder

class UidBuilder : NameBuilder {
    override fun build(name: String): String {
        val iLogin: ILogin = Transfer.getImpl(ILogin::class.java) as ILogin

        return iLogin.myUid.toString()
    }

}
