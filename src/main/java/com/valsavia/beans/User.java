/*
 * Serializable user record whose public fields, including the token key and an error text, are
 * read and written directly.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class User implements Serializable{

    private static final long serialVersionUID = 4083311186930807192L;

    public String iuserid,scustomercode,sname,sid,tokenkey,usrtype,sfactmobile,ssex,errinfo;
    
    public String userIconUrl;
	public String head;
}
