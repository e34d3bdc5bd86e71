/*
 * Serializable record of a disclaimer's text, its type string and the LocalDate it was accepted.
 * Two predicates classify it, one by a type prefix and one by an exact type value.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class Disclaimer implements Serializable {

    private static final long serialVersionUID = -8684926186517982687L;

    private String disclaimer;
    private String disclaimerType;
    private LocalDate acceptDate;

    public String getDisclaimer() {
        return disclaimer;
    }
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }
    public LocalDate getAcceptDate() {
        return acceptDate;
    }
    public void setAcceptDate(LocalDate acceptDate) {
        this.acceptDate = acceptDate;
    }

    /**
     * A null or empty type gives false; otherwise the result is true when the type starts with
     * lower-case hp, so hpX matches but HP does not.
     */
    public boolean isHpDisclaimer() {
        return StringUtils.isNotEmpty(getDisclaimerType()) ? getDisclaimerType().startsWith("hp"): false;
    }

    /**
     * equalsIgnoreCase is null-safe, so a null type gives false, while jw, JW and Jw all give
     * true.
     */
    public boolean isJwDisclaimer() {
        return StringUtils.equalsIgnoreCase("jw", getDisclaimerType());
    }

    public String getDisclaimerType() {
        return disclaimerType;
    }

    public void setDisclaimerType(String disclaimerType) {
        this.disclaimerType = disclaimerType;
    }
}
