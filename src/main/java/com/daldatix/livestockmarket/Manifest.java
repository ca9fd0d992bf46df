/*
 * Declares one permission name as a string constant nested in class permission.
 */
package com.daldatix.livestockmarket;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.singapore.permission.C2D_MESSAGE";
    }
}
