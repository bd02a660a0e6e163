/*
 * Carries one audit condition's fields between layers as a plain mutable bean with no checks:
 * every setter stores its argument as given, null included, and every getter returns the stored
 * reference. Unlike the OpauditCondition entity it has no conditionid, so the only link it holds
 * to a rule is ruleid.
 */
package com.nordano.odin.framework.sys.audit.intelligent.dto;

public class OpauditConditionDTO {
	// Fields
	 
	
	 	private 	String					conditionname;
		private 	String 					target;
		private 	String 					operater;       
		private 	String 					condition;
		private 	String 					conditiondesc;
		/**
		 * The rule key stays null until set, and nothing here checks that it names an existing
		 * rule.
		 */
		private		Long					ruleid;
		public Long getRuleid() {
			return ruleid;
		}
		public void setRuleid(Long ruleid) {
			this.ruleid = ruleid;
		}
		public String getConditionname() {
			return conditionname;
		}
		public void setConditionname(String conditionname) {
			this.conditionname = conditionname;
		}
		public String getTarget() {
			return target;
		}
		public void setTarget(String target) {
			this.target = target;
		}
		public String getOperater() {
			return operater;
		}
		public void setOperater(String operater) {
			this.operater = operater;
		}
		public String getCondition() {
			return condition;
		}
		public void setCondition(String condition) {
			this.condition = condition;
		}
		public String getConditiondesc() {
			return conditiondesc;
		}
		public void setConditiondesc(String conditiondesc) {
			this.conditiondesc = conditiondesc;
		}
		
		
		

}
