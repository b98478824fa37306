package no.lanvezo.client.support;

/**
 * Carries one dialog call: who called, who was called, an operation code and result data, handed
 * back through returnToCaller.
 */
public class ReturnToDialog 
{

	/**
	* The dialog to return to
	*/
	private GenovaDialogController caller;

	/**
	* The dialog that was called
	*/
	private GenovaDialogController callee;
	
	private int opCode;
	
	private Object returnData;
	
	/**
	* Gets the caller
	* @return GenovaDialogController
	*/
	public GenovaDialogController getCaller() {
		return caller;
	}

	/**
	* Sets the caller
	* @param caller The caller to set
	*/
	public void setCaller(GenovaDialogController caller) {
		this.caller = caller;
	}

	/**
	* Gets the callee
	* @return GenovaDialogController
	*/
	public GenovaDialogController getCallee() {
		return callee;
	}

	/**
	* Sets the callee
	* @param callee The callee to set
	*/
	public void setCallee(GenovaDialogController callee) {
		this.callee = callee;
	}

	/**
	* Gets the opCode
	* @return int
	*/
	public int getOpCode() {
		return opCode;
	}

	/**
	* Sets the opCode
	* @param opCode The opCode to set
	*/
	public void setOpCode(int opCode) {
		this.opCode = opCode;
	}

	/**
	* Gets the returnData
	* @return Object
	*/
	public Object getReturnData() {
		return returnData;
	}

	/**
	* Sets the returnData
	* @param returnData The returnData to set
	*/
	public void setReturnData(Object returnData) {
		this.returnData = returnData;
	}
	
	/**
	 * Hands this object back to the caller, if there is one.
	 */
	public void returnToCaller()
	{
		// Without a caller nothing happens and the return data is not delivered.
		if (caller != null)
		{
			caller.returnToCaller(this);
		}
	}

}
