package com.nordano.odin.framework.scheduler.pjob.manage;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.SjPjob;
import com.nordano.odin.framework.comm.entity.SjPjobRunning;

import java.util.HashMap;
import java.util.List;

/**
 * 并发任务管理接口
 */
public interface IPJobManage {

	/**
	 * 删除已经存在的并发任务名称和并发任务的执行配置信息。
	 * @param pjobName 需要删除的并发任务名称。
	 * @return 是否删除成功。true:删除成功；false:删除失败。
	 * @throws AppException 当删除失败时抛出的异常。
	 */
	public boolean deleteParallelJob(String pjobName) throws AppException;
	
	/**
	 * 添加并发任务名称和并发任务的执行配置信息。
	 * @param pjob 并发任务的名称和执行配置信息实例。name不能为空；jobType为1代码通过存储过程通讯，为2代码通过java类通讯，默认为1；
	 * @return 是否保存成功。true:保存成功；false:保存失败。
	 * @throws AppException 当保存失败时抛出的异常。
	 */
	public boolean addParallelJob(SjPjob pjob)throws AppException;
	
	/**
	 * 按照每天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param time 每天的某个时间点，使用符合标准要求的字符串类型，hh24:mi。如14:30。
	 * @param fireJob 按照每天的某个时间点执行的JobBean
	 * @return true为添加成功，false为添失败。
	 * @throws AppException 当添加失败时抛出的异常。
	 */
	public boolean addEveryDaySomeTimeJob(String time,SjPjob fireJob)throws AppException;
	
	/**
	 * 按照每周的哪一天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param weekDay 每周的哪一天，使用规定的数字描述。1至6分别是星期一至星期六,7是星期日
	 * @param time 每周的哪一天的时间点，格式为hh24:mi,如14:30
	 * @param fireJob 每周的哪一天的时间点执行的JobBean
	 * @return true为添加成功，false为添失败。
	 * @throws AppException 当添加失败时抛出的异常。
	 */
	public boolean addWeekDaySomeTimeJob(String weekDay, String time,SjPjob fireJob)throws AppException;
	
	/**
	 * 按照每月的哪一天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param day 每月的哪一天,时间可以是小于当月实际天数(如2月30号也通过设定)
	 * @param time 每月的哪一天的时间点，格式为hh24:mi,如14:30
	 * @param fireJob 每月的哪一天的时间点执行的Job
	 * @return true为添加成功，false为添失败。
	 * @throws AppException 当添加失败时抛出的异常。
	 */
	public boolean addLastDaySomeTimeJob(String day, String time,SjPjob fireJob)throws AppException;
	
	/**
	 * 可以灵活定时操作设定，可以实现月、周、日、时、分、秒相结合的操作如几月的上半月的某日星期一至星期五的每隔一小时执行。
	 * 详细请查看表达式规则。
	 * @param cron 串行定时任务的策略表达式。
	 * @param fireJob 串行定时任务的执行实例
	 * @return true为添加成功，false为添失败。
	 * @throws AppException 当添加失败时抛出的异常。
	 */
	public boolean addComplexJob(String cron, SjPjob fireJob)throws AppException;
	
	/**
	 * 为并发任务添加一条待启动运行状态的执行记录。
	 * 
	 * @param pjobName 并发任务名称
	 * @param loginName 启动任务的用户登录名
	 * @return 新建的执行记录。
	 * @throws AppException 当存在多条同名并发任务时抛出的异常。
	 */
	public SjPjobRunning addPJobRunning(String pjobName, String loginName)throws AppException;
	
	/**
	 * 对运行中的并发任务修改为失败状态。
	 * 
	 * @param pjobName 需要更改状态的并发任务名称
	 * @param retType 错误返回代码。通过存储过程返回“1”表示有异常产生，其他编码表示其他执行情况。默认值为“0”，表示程序执行成功。
	 * @param retMsg 错误返回消息。通过存储过程返回异常信息字符串。
	 * @return true为添加成功，false为添失败。
	 * @throws AppException 当添加失败时抛出的异常。
	 */
	public boolean doPJobRunFail(String pjobName,String retType,String retMsg)throws AppException;
	
	/**
	 * 通过名称获得并发任务的执行配置信息
	 * 
	 * @param pjobName 并发任务名称
	 * @return 并发任务实例
	 * @throws AppException 查询异常类 
	 */
	public SjPjob getSjPjobByName(String pjobName) throws AppException;
	
	/**
	 * 立即启动指定的并发任务。
	 * <p><b>注意：</b> 如果已有处于待启动运行状态的执行记录，则抛出异常。</p>
	 * @param pjobName 并发任务名称
	 * @param param 运行使用参数，这里将去覆盖系统中的配置，如果为null则不覆盖或者字符串为空也不覆盖。
	 * @return 结果true表示需要，false表示失败是。
	 * @throws AppException 操作异常类 
	 */
	public boolean startRunNowPJob(String pjobName,String param)throws AppException;
	
	/**
	 * 获得并发任务的执行进度，返回两个值：一个为完成的百分比，一个已经执行的时间（多长时间？分、时、天！）。
	 * 以HashMap对象形式保存，progress为完成百分比，类型为Double，timeMsg为时间对象，类型为String。
	 * @param pjobName 并发任务名称
	 * @return HashMap的返回值。
	 * @throws AppException 操作异常类 
	 */
	public HashMap<String, Object> getPJobProgress(String pjobName) throws AppException;
	
	/**
	 * 查询并发任务执行记录 
	 * @param pjobName 查询的并发任务名称 
	 * @return 并发任务执行记录信息，返回按照开始时间倒序排的值（最近启动的记录在前面）
	 * @throws AppException 查询异常类 
	 */
	public List<SjPjobRunning> getPJobRunning(String pjobName) throws AppException;
	
	/**
	 * 取消并发任务的执行记录。
	 * 
	 * @param pjobRunningId 并发任务执行记录中的id值
	 * @param reason 取消执行原因
	 * @return 操作是否成功
	 * @throws AppException 查询异常类 
	 */
	public boolean cacelPJobRun(String pjobRunningId,String reason)throws AppException;
	
}
