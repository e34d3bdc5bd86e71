/*
 * Describes one extra product by category and name, with its details held as an array of
 * AdditionalProductValue entries. All three fields start null and are set through setters.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

public class AdditionalProduct implements Serializable
{
    private static final long       serialVersionUID = 8711241741765606570L;

    private String category;
    private String name;
    private AdditionalProductValue[] data;

    public String getCategory()
    {
        return category;
    }
    public void setCategory(String productCategory)
    {
        this.category = productCategory;
    }
    public String getName()
    {
        return name;
    }
    public void setName(String productName)
    {
        this.name = productName;
    }
    public AdditionalProductValue[] getData()
    {
        return data;
    }
    /**
     * The array is stored as given, so later changes the caller makes to it show through getData.
     */
    public void setData(AdditionalProductValue[] values)
    {
        this.data = values;
    }
}
