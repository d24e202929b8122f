/*
 * Describes one stamp entry by numeric code and name, tied either to a GROUPS value or to a
 * FUNCTION value depending on the constructor used. The field the chosen constructor does not set
 * stays null. Only group has a setter after construction.
 */
package com.Lorbenix.PhotoEditor360.model;

import com.Lorbenix.PhotoEditor360.util.PhotoshoperMainUtilss;

public class PhotoshoperStampImageOb {
    public String name;
    public int code;
    public PhotoshoperMainUtilss.FUNCTION function;
    public PhotoshoperMainUtilss.GROUPS group;

    public PhotoshoperStampImageOb(int code, String name, PhotoshoperMainUtilss.GROUPS group) {
        this.name = name;
        this.code = code;
        this.setGroup(group);
    }

    public PhotoshoperStampImageOb(int code, String name, PhotoshoperMainUtilss.FUNCTION function) {
        this.name = name;
        this.code = code;
        this.function = function;
    }

    public PhotoshoperMainUtilss.GROUPS getGroup() {
        return group;
    }

    public PhotoshoperMainUtilss.FUNCTION getFunction() {
        return function;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public void setGroup(PhotoshoperMainUtilss.GROUPS group) {
        this.group = group;
    }
}
