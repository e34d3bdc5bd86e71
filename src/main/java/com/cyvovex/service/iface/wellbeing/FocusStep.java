/*
 * Holds a focus step id and its order id, both nullable Integers.
 */
package com.cyvovex.service.iface.wellbeing;

public class FocusStep extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;
	private Integer focusStepId;
	private Integer focusStepOrderId;

	public Integer getFocusStepId()
	{
		return this.focusStepId;
	}

	public void setFocusStepId(Integer focusStepId)
	{
		this.focusStepId = focusStepId;
	}

	public Integer getFocusStepOrderId()
	{
		return this.focusStepOrderId;
	}

	/**
	 * The parameter is named focusStepId, but it sets only the order id.
	 */
	public void setFocusStepOrderId(Integer focusStepId)
	{
		this.focusStepOrderId = focusStepId;
	}

}
