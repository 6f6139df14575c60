package com.eltador.aplan;

/**
 * Wrapper class for the declared permissions.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE
                = "com.eltador.aplan.permission.JPUSH_MESSAGE";
    }
}
