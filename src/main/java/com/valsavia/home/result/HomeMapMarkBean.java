/*
 * Serializable holder for one map marker: an address, the igisx and igisy strings and an
 * ieventsqty count, all public String fields.
 */
package com.valsavia.home.result;

import java.io.Serializable;

public class HomeMapMarkBean implements Serializable {

    private static final long serialVersionUID = 3029302895792441052L;
    public String saddress;
    public String igisx;
    public String igisy;
    public String ieventsqty;
}
