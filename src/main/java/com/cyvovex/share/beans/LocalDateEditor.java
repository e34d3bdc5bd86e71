package com.cyvovex.share.beans;

import com.cyvovex.share.xml.LocalDateXmlAdapter;

import java.beans.PropertyEditorSupport;

import org.joda.time.LocalDate;

/**
 * JavaBean PropertyEditor for LocalDate conversion to/from String. A property editor is used by
 * Spring to convert property strings to Java object equivalents.
 */
public class LocalDateEditor extends PropertyEditorSupport {

    /**
     * Uses shared adapter for conversion to/from text
     */
    private LocalDateXmlAdapter adapter = new LocalDateXmlAdapter();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAsText() {
        // The value must be a LocalDate, or the cast fails.
        return adapter.marshal((LocalDate)getValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        // Both directions use the same adapter, so text read back matches text written.
        setValue(adapter.unmarshal(text));
    }

}
