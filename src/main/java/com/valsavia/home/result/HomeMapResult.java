/*
 * CmdBaseResult subclass that carries a list of HomeMapMarkBean markers in one public field.
 */
package com.valsavia.home.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class HomeMapResult extends CmdBaseResult {

    private static final long serialVersionUID = 6719346154636383080L;
    public List<HomeMapMarkBean> items;
}
