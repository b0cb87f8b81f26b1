package com.valsavia.model.coach.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 申请成为教练 / 修改教练资料的返回
 */
public class CoachCreateNewBean extends CmdBaseResult {
}
