/*
 * Carries a section heading name as a list item with result code 1, rendered by FuncInfoAdapter's
 * section layout.
 */
package com.melremex.salonapps.joeljacobsonocsola.funcInfo;

public class EnSectionInfo implements IObjectInfo {
    private String sectionName;

    @Override
    public int typeOfResult() {
        return 1;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
