/*
 * Holds this package's custom permission names as string constants inside the nested permission
 * class, each prefixed with the package name.
 */
package com.melremex.salonapps.joeljacobsonocsola;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melremex.salonapps.joeljacobsonocsola.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.melremex.salonapps.joeljacobsonocsola.permission.MAPS_RECEIVE";
    }
}
