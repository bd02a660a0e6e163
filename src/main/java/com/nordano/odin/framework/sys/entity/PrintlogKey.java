/*
 * Composite key of opseno and repid with value equality and a cached hash; both setters clear the
 * cache.
 */
package com.nordano.odin.framework.sys.entity;

public class PrintlogKey implements java.io.Serializable {


	private Long opseno;

	private String repid;


	public PrintlogKey() {
	}



	public Long getOpseno() {
		return this.opseno;
	}

	public void setOpseno(Long opseno) {
		this.hashCache = 0;
		this.opseno = opseno;
	}


	public String getRepid() {
		return this.repid;
	}

	public void setRepid(String repid) {
		this.hashCache = 0;
		this.repid = repid;
	}


	/**
	 * Equal only when both keys have non-null, equal opseno and repid; with no same-object check,
	 * a key missing either part is unequal even to itself.
	 */
	public boolean equals(Object other) {
		if ( (other == null) ) return false;
		if ( !(other instanceof PrintlogKey) ) return false;
		PrintlogKey castOther = ( PrintlogKey ) other;
		if (this.getOpseno() != null && castOther.getOpseno() != null)
			if (this.getOpseno().equals(castOther.getOpseno()))
				if (this.getRepid() != null && castOther.getRepid() != null)
					return (this.getRepid().equals(castOther.getRepid()));
				else
					return false;
			else
				return false;
		else
			return false;

	}

	/**
	 * volatile makes a hash written by one thread visible to others; concurrent first calls just
	 * compute the same value.
	 */
	private volatile int hashCache = 0;

	public int hashCode() {
		if (hashCache == 0) {
			int result = 17;
			// Example: with both parts null the result is (37 * 17) * 37 = 23273.
			result = 37 * result + (getOpseno() == null ? 0 : this.getOpseno().hashCode());
			result = 37 * result + (getRepid() == null ? 0 : this.getRepid().hashCode());
			hashCache = result;
		}
		return this.hashCache;
	}


}
