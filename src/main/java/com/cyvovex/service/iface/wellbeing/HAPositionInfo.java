/*
 * Serializable record of a participation id with start, resume and end positions, all nullable
 * Integers set and read through plain accessors.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class HAPositionInfo implements Serializable
{
	private static final long serialVersionUID = 9103095208185630221L;
	private Integer participationId;
	/**
	 * Nothing checks how the three positions relate, so any combination of values can be stored.
	 */
	private Integer startPosition;
	private Integer resumePosition;
	private Integer endPosition;

	public Integer getParticipationId()
	{
		return participationId;
	}

	public void setParticipationId(Integer participationId)
	{
		this.participationId = participationId;
	}

	public Integer getStartPosition()
	{
		return startPosition;
	}

	public void setStartPosition(Integer startPosition)
	{
		this.startPosition = startPosition;
	}

	public Integer getResumePosition()
	{
		return resumePosition;
	}

	public void setResumePosition(Integer resumePosition)
	{
		this.resumePosition = resumePosition;
	}

	public Integer getEndPosition()
	{
		return endPosition;
	}

	public void setEndPosition(Integer endPosition)
	{
		this.endPosition = endPosition;
	}
}
