/*
 * Registers UserInfoPool2 as the implementation for the IUserInfoPool API: newImplInstance builds
 * a fresh UserInfoPool2 on each call, and getApis returns the one-entry set of interface names it
 * serves.
 */
package com.duowan.makefriends.personaldata.api;

import com.duowan.makefriends.personaldata.UserInfoPool2;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IUserInfoPool_ImplHelper implements IFindImplClz<com.duowan.makefriends.personaldata.UserInfoPool2>{
  private static Set<String> sameImplClass ;

   static {
    sameImplClass = new HashSet<String>(); 
    sameImplClass.add("com.duowan.makefriends.personaldata.api.IUserInfoPool");
  }

  public UserInfoPool2 newImplInstance() {
    return new com.duowan.makefriends.personaldata.UserInfoPool2();
  }

  public Set getApis() {
    return sameImplClass;
  }
}
