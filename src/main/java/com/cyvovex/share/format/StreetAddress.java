package com.cyvovex.share.format;

import java.io.Serializable;
import java.text.ParseException;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is meant to be used specifically for street addresses (as opposed to pobox, rural route, etc.)
 */
public class StreetAddress implements Serializable, Flatten
{
    private static final long serialVersionUID = 6801096765339294993L;

    private String street1;
    private String street2;
    private String city;
    private String state;
    private String zip;
    private String county;

    /**
     * Every field starts as an empty string, so equals, flatten and recaseAllStrings can call
     * methods on them straight away.
     */
    public StreetAddress()
    {
        street1 = "";
        street2 = "";
        city = "";
        state = "";
        zip = "";
        county = "";
    }

    /**
     * County starts empty, which equals treats as matching any county.
     */
    public StreetAddress( String street1, String street2, String city, String state, String zip )
    {
        this.street1 = street1;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        county = "";
    }

    /**
     * Replaces every field, county included, with its FormatUtils.recase result in place.
     */
    public void recaseAllStrings()
    {
        street1 = FormatUtils.recase( street1 );
        street2 = FormatUtils.recase( street2 );
        city = FormatUtils.recase( city );
        state = FormatUtils.recase( state );
        zip = FormatUtils.recase( zip );
        county = FormatUtils.recase( county );
    }

    /**
     * Returns street1.
     *
     * @return String
     */
    public String getStreet1()
    {
        return street1;
    }

    /**
     * Sets street1.
     *
     * @param street1 street1.
     */
    public void setStreet1( String street1 )
    {
        this.street1 = street1;
    }

    /**
     * Returns street2.
     *
     * @return String
     */
    public String getStreet2()
    {
        return street2;
    }

    /**
     * Sets street2.
     *
     * @param street2 street2.
     */
    public void setStreet2( String street2 )
    {
        this.street2 = street2;
    }

    /**
     * Returns city.
     *
     * @return String
     */
    public String getCity()
    {
        return city;
    }

    /**
     * Sets city.
     *
     * @param city city.
     */
    public void setCity( String city )
    {
        this.city = city;
    }

    /**
     * Returns state.
     *
     * @return String
     */
    public String getState()
    {
        return state;
    }

    /**
     * Sets state.
     *
     * @param state state.
     */
    public void setState( String state )
    {
        this.state = state;
    }

    /**
     * Returns zip.
     *
     * @return String
     */
    public String getZip()
    {
        return zip;
    }

    /**
     * Sets zip.
     *
     * @param zip zip.
     */
    public void setZip( String zip )
    {
        this.zip = zip;
    }

    /**
     * Returns county.
     *
     * @return String
     */
    public String getCounty()
    {
        return county;
    }

    /**
     * Sets county.
     *
     * @param county county.
     */
    public void setCounty( String county )
    {
        this.county = county;
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals( Object obj )
    {
        boolean ret = false;

        // A null or non-StreetAddress argument fails instanceof, so the result is false.
        if( obj instanceof StreetAddress )
        {
            StreetAddress inAddr = (StreetAddress) obj;

            // county is only compared when both addresses have one
            ret = street1.equals( inAddr.getStreet1() )
                    && street2.equals( inAddr.getStreet2() )
                    && city.equals( inAddr.getCity() )
                    && state.equals( inAddr.getState() )
                    && zip.equals( inAddr.getZip() )
                    && ( county.length() <= 0 || inAddr.getCounty().length() <= 0 || county.equals( inAddr.getCounty() ) );
        }

        return ret;
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // county is left out, as equals may ignore it
        return FormatUtils.joinWithEscape( new String[] { street1, street2, city, state, zip } ).hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString( this );
    }

    /**
     * {@inheritDoc}
     *
     * @see com.cyvovex.share.format.Flatten#flatten()
     */
    @Override
    public String flatten()
    {
        // The field order must match what unflatten reads back; change both together.
        return FormatUtils.joinWithEscape( new String[] { street1, street2, city, state, zip, county } );
    }

    /**
     * Flatten the StreetAddress.
     * @return The flattened address.
     */
    public String getFlattenedAddress()
    {
        // Gives the same string as flatten().
        return FormatUtils.joinWithEscape( new String[] { street1, street2, city, state, zip, county } );
    }

    /**
     * {@inheritDoc}
     *
     * @see com.cyvovex.share.format.Flatten#unflatten(java.lang.String)
     */
    @Override
    public void unflatten( String flattenedObject )
            throws ParseException
    {
        String[] x = FormatUtils.splitWithEscape( flattenedObject );
        // Accepts the five-field form without county or the six-field form with it. Any other
        // count is rejected with error offset 0.
        if( x.length != 5 && x.length != 6 )
            throw new ParseException( "Need 5 or 6 fields", 0 );
        street1 = x[0];
        street2 = x[1];
        city = x[2];
        state = x[3];
        zip = x[4];
        // Five-field input leaves county empty, which equals treats as matching any county.
        county = x.length >= 6 ? x[5] : "";
    }
}
