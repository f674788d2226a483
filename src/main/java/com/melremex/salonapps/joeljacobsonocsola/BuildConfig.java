package com.melremex.salonapps.joeljacobsonocsola;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
