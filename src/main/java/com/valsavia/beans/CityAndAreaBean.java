/*
 * Serializable area record with an id, a name and a second name variant; only the four-argument
 * constructor also sets areafullname, and the other constructors leave it null.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class CityAndAreaBean implements Serializable{
    private static final long serialVersionUID = 1L;

    public String areaid,areaname,uareaname,areafullname;
    public CityAndAreaBean() {}
    public CityAndAreaBean(String areaid, String areaname, String uareaname) {
        this.areaid = areaid;
        this.areaname = areaname;
        this.uareaname = uareaname;
    }
    
    public CityAndAreaBean(String areaid, String areaname, String uareaname,String areafullname) {
        this.areaid = areaid;
        this.areaname = areaname;
        this.uareaname = uareaname;
        this.areafullname =areafullname;
    }
}
