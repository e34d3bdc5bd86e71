package com.cyvovex.share.format;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;

/**
 * XML adapter for Phone Numbers.  This class is normally only used through
 * the @XmlJavaTypeAdapter annotation.
 */
public class PhoneNumberXmlAdapter extends XmlAdapter<String,PhoneNumber> {

    /* (non-Javadoc)
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#marshal(java.lang.Object)
     */
    @Override
    public String marshal(PhoneNumber value) throws Exception {
        return value == null ? "" : value.toString();
    }
    /* (non-Javadoc)
     * @see javax.xml.bind.annotation.adapters.XmlAdapter#unmarshal(java.lang.Object)
     */
    @Override
    public PhoneNumber unmarshal(String value) throws Exception {
        return StringUtils.isBlank(value) ? null : new PhoneNumber(value);
    }

}
