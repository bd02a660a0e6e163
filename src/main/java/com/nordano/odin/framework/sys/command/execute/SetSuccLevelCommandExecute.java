/*
 * Handles the remote command that resets the success-rate threshold. It reads the level parameter
 * as a double and passes it to SuccLevelMonitorFilter.resetOdds. It reports success, or reports
 * failure without touching the filter.
 */
package com.nordano.odin.framework.sys.command.execute;

import com.nordano.odin.framework.sys.command.CommandExeResult;
import com.nordano.odin.framework.sys.command.CommandParam;
import com.nordano.odin.framework.webcontroller.SuccLevelMonitorFilter;

import org.apache.log4j.Logger;

/**
 * 模块名：远程调整访问成功率监控命令处理类。
 * 
 * @see ICommandExecute 命令执行接口
 */
public class SetSuccLevelCommandExecute implements ICommandExecute {
	private static Logger logger=Logger.getLogger(SetSuccLevelCommandExecute.class);
    /**
     * 模块名：调整访问成功率，根据远程调整访问成功率监控命令格式，取出要调整成的访问成功率值，然后进行调整
     * @param param 命令参数
     * @return 执行结果，设置当前访问成功率。
     */
    public CommandExeResult execute(CommandParam param) {
    	CommandExeResult result=new CommandExeResult();
    	String succLevel = (String) param.getParam("level");
    	logger.info("new set odds:"+succLevel);
    	// A missing or blank level resets to 1.0. Otherwise any value parseDouble accepts, for
    	// example "0.8", is passed on as given.
    	double dsl=1d;
    	if(succLevel!=null&&!succLevel.trim().equals("")){
    	    try{
    	        dsl=Double.parseDouble(succLevel);
    	    }catch(NumberFormatException e){
    	        logger.error("invalid odds:"+succLevel,e);
    	        result.setResult(false);
    	        result.setMsg("设置失败，参数格式错误");
    	        return result;
    	    }
    	}
    	SuccLevelMonitorFilter.resetOdds(dsl);
    	result.setResult(true);
    	result.setMsg("设置成功");
		return result;
    }

}
