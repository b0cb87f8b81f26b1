/*
 * Serializable holder for one banner entry, with public fields that callers read and write
 * directly and no behaviour of its own.
 */
package com.valsavia.home.result;

import java.io.Serializable;

public class BannerItem implements Serializable{
    private  static final long serialVersionUID=1L;
    public String url;
    public int iid;
    public String simageurl;
    public String sharelogofile;
    public int itype;
    public String name;
    public String position;
    public String describe;

}
