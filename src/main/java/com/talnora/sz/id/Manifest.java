/*
 * Holds the package's custom C2D_MESSAGE permission name as one string constant.
 */
package com.talnora.sz.id;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talnora.sz.id.permission.C2D_MESSAGE";
  }
}
