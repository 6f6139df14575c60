/*
 * Declares the app's custom permission name as a string constant.
 */
package com.altenix.xiaoa;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.eltador.aplan.permission.JPUSH_MESSAGE";
  }
}
