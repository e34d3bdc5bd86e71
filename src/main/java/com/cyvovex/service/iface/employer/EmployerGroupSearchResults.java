/*
 * Carries the outcome of an employer group search as a serializable pair of a message and an array
 * of matching groups. Either constructor or the setters fill both fields. References are stored as
 * given and are not copied or checked, so either field may stay null.
 */
package com.cyvovex.service.iface.employer;

import java.io.Serializable;

public class EmployerGroupSearchResults implements Serializable
{
    private static final long  serialVersionUID = -5173590088536038255L;

    private String             message;
    private EmployerGroup[]    employerGroups;

    public EmployerGroupSearchResults()
    {
    }

    public EmployerGroupSearchResults(String message, EmployerGroup[] employerGroups)
    {
        this.message = message;
        this.employerGroups = employerGroups;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public EmployerGroup[] getEmployerGroups()
    {
        return employerGroups;
    }

    public void setEmployerGroups(EmployerGroup[] employerGroups)
    {
        this.employerGroups = employerGroups;
    }

}
