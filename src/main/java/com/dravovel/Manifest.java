/*
 * Holds two permission-name strings as compile-time constants, grouped in a nested class for other
 * code to reference.
 */
package com.dravovel;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.dravovel.permission.C2D_MESSAGE";
    public static final String PushHandlerActivity = "com.dravovel.permission.PushHandlerActivity";
  }
}
