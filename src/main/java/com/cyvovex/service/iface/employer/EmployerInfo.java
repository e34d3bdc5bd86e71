/*
 * Holds one account's employer details as a serializable bean: the account id, its employer group,
 * a name and an array of application links. Fields are filled one by one through setters after the
 * no-argument constructor, and none of them is validated.
 */
package com.cyvovex.service.iface.employer;

import com.cyvovex.share.format.Name;
import com.cyvovex.share.util.ApplicationLink;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class EmployerInfo implements Serializable
{
    private static final long  serialVersionUID = -1625161058012314606L;
    private int                accountId;
    private EmployerGroup      employer;
    private Name               name;
    private ApplicationLink[]  applicationLinks;

    public EmployerInfo()
    {
    }

    public int getAccountId()
    {
        return accountId;
    }

    public void setAccountId(int accountId)
    {
        this.accountId = accountId;
    }

    public EmployerGroup getEmployer()
    {
        return employer;
    }

    public void setEmployer(EmployerGroup employer)
    {
        this.employer = employer;
    }

    public Name getName()
    {
        return name;
    }

    public void setName(Name name)
    {
        this.name = name;
    }

    public ApplicationLink[] getApplicationLinks()
    {
        return applicationLinks;
    }

    public void setApplicationLinks(ApplicationLink[] applicationLinks)
    {
        this.applicationLinks = applicationLinks;
    }

    @Override
    public String toString()
    {
        // ReflectionToStringBuilder reads every non-static field by reflection, so a field added
        // later appears in the output without any change here.
        return ReflectionToStringBuilder.toString(this);
    }

}
