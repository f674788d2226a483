/*
 * Carries one EnDay as a list item with result code 2, which FuncInfoAdapter shows as a weekday
 * and its sessions.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnDay;

public class EnSessionInfo implements IObjectInfo {
    private EnDay mDay;

    @Override
    public int typeOfResult() {
        return 2;
    }

    public EnDay getmDay() {
        return mDay;
    }

    public void setmDay(EnDay mDay) {
        this.mDay = mDay;
    }
}
