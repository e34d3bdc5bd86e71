/*
 * Three integer ids that form a key for a custom activity. Both constructors replace null ids with
 * 0, but the setters store whatever they receive, null included.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

/**
 * A key for a custom activity.
 *
 */
public class CustomActivityKey implements Serializable
{
	private static final long serialVersionUID = -6194549970092337979L;
	private Integer registrationDetailId;
	private Integer xrefId;
	private Integer xrefDetailId;

    public CustomActivityKey()
    {
    	// Delegates to the three-argument constructor, so a new key starts with all three ids at
    	// 0.
    	this(0,0,0);
    }

    /**
     * All parameters are optional and will be filled with 0 as default.
     */
    public CustomActivityKey(Integer xrefId, Integer xrefDetailId, Integer registrationDetailId)
	{
		// The argument order is xrefId, xrefDetailId, registrationDetailId, which differs from the
		// field order; for example, new CustomActivityKey(5, null, 7) gives xrefId 5, xrefDetailId
		// 0 and registrationDetailId 7.
		this.xrefId = xrefId == null ? 0 : xrefId;
		this.xrefDetailId = xrefDetailId == null ? 0 : xrefDetailId;
		this.registrationDetailId = registrationDetailId == null ? 0 : registrationDetailId;
	}

    public Integer getXrefId()
    {
        return xrefId;
    }

    public void setXrefId(Integer xrefId)
    {
        this.xrefId = xrefId;
    }

    public Integer getXrefDetailId()
    {
        return xrefDetailId;
    }

    public void setXrefDetailId(Integer xrefDetailId)
    {
        this.xrefDetailId = xrefDetailId;
    }

    public Integer getRegistrationDetailId()
    {
        return registrationDetailId;
    }

    public void setRegistrationDetailId(Integer registrationDetailId)
    {
        this.registrationDetailId = registrationDetailId;
    }

}
