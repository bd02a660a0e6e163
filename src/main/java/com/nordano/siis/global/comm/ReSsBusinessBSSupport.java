package com.nordano.siis.global.comm;

import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;

/**
 * 公共业务类(BS)的基类，同SsBusinessBSSupport（分页查询、多级审核、按钮事件调用）。
 */
public class ReSsBusinessBSSupport extends SsBusinessBSSupport {

}
