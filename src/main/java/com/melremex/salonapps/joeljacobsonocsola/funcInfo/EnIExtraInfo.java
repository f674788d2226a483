/*
 * Wraps one EnExtraInfo as a list item; its result code 3 makes FuncInfoAdapter show the extra
 * title and description.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

import com.melremex.salonapps.joeljacobsonocsola.entities.EnExtraInfo;

public class EnIExtraInfo implements IObjectInfo {
    private EnExtraInfo extraInfo;

    @Override
    public int typeOfResult() {
        return 3;
    }

    public EnExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(EnExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }
}
