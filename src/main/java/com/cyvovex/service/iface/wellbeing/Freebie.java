/*
 * Serializable holder for a single string id; setId stores its argument unchanged, null included.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class Freebie implements Serializable
{
	private static final long serialVersionUID = -8404602804721936547L;
	private String id;

	public String getId()
	{
		return id;
	}

	public void setId(String freebeeId)
	{
		this.id = freebeeId;
	}

}
