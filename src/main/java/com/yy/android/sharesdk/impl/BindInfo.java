/*
 * Gives a bound account's profile: nick, name, SNS id, portrait URL and integer gender.
 */
package com.yy.android.sharesdk.impl;

public abstract interface BindInfo
{
  public abstract String getNick();

  public abstract String getSnsId();

  public abstract String getPortraitUrl();

  public abstract String getName();

  public abstract int getGender();
}
