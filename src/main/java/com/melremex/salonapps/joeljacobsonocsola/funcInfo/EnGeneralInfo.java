/*
 * An IObjectInfo row holding a text value, a name and an icon drawable.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

import android.graphics.drawable.Drawable;

/**
 * Contact row (address, phone, link or email) with its icon. Code 0 sends it to the general
 * layout; the name picks the row's click action.
 */
public class EnGeneralInfo implements IObjectInfo {
    private String info;
    private String name;
    /**
     * info, name and drawable have no constructor defaults, so each stays null until its setter
     * runs.
     */
    private Drawable drawable;

    @Override
    public int typeOfResult() {
        // Constant for every instance; the value is what sorts these rows to their layout.
        return 0;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
