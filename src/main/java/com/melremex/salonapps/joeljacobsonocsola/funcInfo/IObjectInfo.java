/*
 * Gives an integer code that FuncInfoAdapter switches on to pick a row layout.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

public interface IObjectInfo {
    public int typeOfResult();
}
