/*
 * Serializable holder for a banner response: flat public fields describing one banner, a page
 * total, and a nested list of BannerItem entries.
 */
package com.valsavia.home.result;

import java.io.Serializable;
import java.util.List;

public class BannerResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public String slinkurl;
    public String iuserid;
    public String sImageurl;
    public int itype;
    public String sbannerurl;
    public String url;
    public String iwidth;
    public String iheight;
    public String sharelogofile;

    public int totalpage;
    public String name;
    public String position;
    public String r;

    /**
     * Nested entries start as null until assigned, so readers must check before iterating.
     */
    public List<BannerItem> items;

}
