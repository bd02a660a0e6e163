/*
 * Measures the time between two instants held as Dates, set by start and stop or given directly
 * through the setters. Both readers measure up to the stop time when one is set and up to the
 * current moment otherwise, so reading before stop gives a running total. elapsedTime splits the
 * span into days, hours, minutes, seconds and milliseconds and shows the largest nonzero unit with
 * the next one below it, or only milliseconds under a second.
 */
package com.nordano.odin.framework.util;

import java.io.Serializable;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 系统瞬时点计时的实现，做为一个计时工具
 */

public class StopWatch implements Serializable {

	private Date startDate;
	private Date stopDate;
	static final Logger logger = Logger.getLogger(StopWatch.class.getName());

	public final void start(){
		startDate = new Date();
	}

	public void setStartDate (Date startDate) {
		this.startDate = startDate;
	}

	public final void stop(){
		stopDate = new Date();
	}

	public void setStopDate (Date stopDate){
		this.stopDate = stopDate;
	}
	//返回运行到当前的时间隔，单位为毫秒(精确)
	public final long spendMillTime() {
		long spendTime = 0;
		if (stopDate == null) {
			spendTime = (new Date()).getTime() - startDate.getTime();
		} else {
			spendTime = stopDate.getTime() - startDate.getTime();
		}
		return spendTime;
	}
	//返回运行到当前的时间隔，单位为天，时，分，秒，毫

//关键点详解
//1毫秒 = 1000微秒
//1微秒 = 1000纳秒
//1秒 = 1000毫秒
//1分 = 60秒
//1时(小时)=60分
//1天= 24小时

	public final String elapsedTime(){
		long spendTime = 0;
		if (startDate == null){
			try {
				// Thrown and caught at once only so it can be logged; spendTime stays 0, so the
				// result is the bare millisecond form of zero.
				throw (new StopWatchException("StopWatch never started"));
			} catch (StopWatchException ex) {
				logger.error(ex);
			}
		} else if (stopDate == null) {
			spendTime = (new java.util.Date()).getTime() - startDate.getTime();
		} else {
			spendTime = stopDate.getTime() - startDate.getTime();
		}

		// Example: 3,723,456 ms gives ms 456, sec 3, minute 2, hour 1 and day 0, so the hour
		// branch is taken.
		long ms = spendTime % 1000;
		spendTime = (spendTime - ms)/1000;
		long sec = spendTime % 60;
		spendTime = (spendTime - sec) / 60;
		long minute = spendTime % 60;
		spendTime = (spendTime - minute) / 60;
		long hour =spendTime % 24;
		spendTime = (spendTime -hour) / 24;
		long day = spendTime;
		String elapsedTime = "";

		if (day > 0){ //超过一天
			elapsedTime = day + " \u5929 " + hour + " \u5c0f\u65f6";  //可继续精确到分钟
		} else if(hour > 0){ //超过一小时
			elapsedTime = hour + " \u5c0f\u65f6 " + minute + " \u5206"; //可继续精确到秒
		} else if (minute > 0){ //超过一分
			elapsedTime = minute + " \u5206 " + sec + " \u79d2"; //可继续精确到毫秒
		} else if(sec > 0){ //超过一秒
			elapsedTime = sec + " \u79d2 " + ms + " \u6beb\u79d2"; //可继续精确到微秒,纳秒
		} else{ //不到一秒
			elapsedTime = ms + " \u6beb\u79d2"; //可继续精确到微秒,纳秒
		}

		return elapsedTime;
	}

}
