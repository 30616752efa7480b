/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.valnotia.jola;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valnotia.jola.permission.C2D_MESSAGE";
    }
}
