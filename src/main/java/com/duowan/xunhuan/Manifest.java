/*
 * Holds an empty nested permission class with no permission constants.
 */
package com.duowan.xunhuan;

public final class Manifest {
  public static final class permission {
  }
}
