/*
 * Includes its body only when the current module function's proc code occurs in the param
 * attribute. The FunctionVO comes from SysfunctionManager, and an AppException is printed and
 * skips the body.
 */
package com.nordano.odin.taglib.ss.html;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.sys.SysfunctionManager;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 判断模块使用权限
 * 
 * 
 */
public class ModuleControlTag extends BodyTagSupport {
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int doStartTag() throws JspException {
        FunctionVO vo=null;
        try {
        	vo=SysfunctionManager.getModuleSysfunction();
        } catch (AppException e) {
            e.printStackTrace();
            return SKIP_BODY;
        }
        // A substring match, e.g. param "A01,B02" with proc "B02" includes the body.
        if(param.indexOf(vo.getProc())>=0){
            return EVAL_BODY_INCLUDE;
        }else{
            return SKIP_BODY;   
        }
    }
}
