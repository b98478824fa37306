package no.lanvezo.domain;

import java.io.Serializable;

public class PersistentClass implements java.io.Serializable {	
	
	/**
	 * The flag is typed Serializable, so whatever is stored in it keeps the whole class
	 * serializable.
	 */
	private Serializable lockFlag;

	// Empty constructor
	public PersistentClass() {
	}

	/**
	 * Returns the lockFlag.
	 * @return Serializable
	 */
	public Serializable getLockFlag() {
		return lockFlag;
	}

	/**
	 * Sets the lockFlag.
	 * @param lockFlag The lockFlag to set
	 */
	public void setLockFlag(Serializable lockFlag) {
		this.lockFlag = lockFlag;
	}


}
