package com.nordano.odin.framework.comm.commform;

/** 
 * 代码管理器
 */ 
public class CodeManager {
}
