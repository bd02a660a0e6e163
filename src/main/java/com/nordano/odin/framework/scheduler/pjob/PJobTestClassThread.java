/*
 * Sample class-type worker (jobType 2) that only prints its job name, total count, index and
 * parameter to standard output.
 */
package com.nordano.odin.framework.scheduler.pjob;

/**
 * 并发任务测试类
 */
public class PJobTestClassThread extends PJobThread {
	
	@Override
	public void run() {
		System.out.println("PJob class pjobName："+this.getPjobName());
		System.out.println("PJob class totalCount："+this.getTotalCount());
		System.out.println("PJob class cueIndex："+this.getCueIndex());
		System.out.println("PJob class param："+this.getParam());
	}
}
