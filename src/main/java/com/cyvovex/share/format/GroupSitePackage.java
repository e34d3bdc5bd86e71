package com.cyvovex.share.format;

import java.io.Serializable;

/**
 * A GroupSitePackage uniquely identifies a package of rules.  It contains
 * the following fields:
 * <ul>
 * <li> Group number.
 * <li> Site number.
 * <li> Package code.
 * </ul>
 * <p>
 * The site and package fields may contain "*" which is a wild card.  Therefore a generic or default
 * set of rules is specified by a package code = "*".
 *
 */
public class GroupSitePackage implements Serializable {
    private static final long serialVersionUID = -6032345643522223822L;

    private String groupNumber;

    private String siteNumber;

    private String packageCode;

    public GroupSitePackage() {
    }

    public GroupSitePackage(String group_number, String site_number, String package_code) {
        this.groupNumber = group_number;
        this.siteNumber = site_number;
        this.packageCode = package_code;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String group_number) {
        groupNumber = group_number;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public void setSiteNumber(String site_number) {
        siteNumber = site_number;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String package_code) {
        packageCode = package_code;
    }

    public String toString() {
        return groupNumber+":"+siteNumber+":"+packageCode;
    }

    /**
     * Returns true if the generic gsp (the receiver of this method) matches the more specific sgp
     * (the parameter to this method) by comparing the site and package numbers for wildcards or actual matches.
     */
    public boolean matches(GroupSitePackage sgp) {
        if (// 1.  Group numbers must match
                groupNumber.equals(sgp.groupNumber) &&
                // 2. Site numbers must match here or be a global wildcard
                (siteNumber.equals("*") || siteNumber.equals(sgp.siteNumber)) &&
                // 3. Package codes must match here or be a global wildcard
                (packageCode.equals("*") || packageCode.equals(sgp.packageCode))) {
            return true;
        }
        return false;
    }

    public boolean equals(Object object) {
        if (object instanceof GroupSitePackage) {
            GroupSitePackage sgp = (GroupSitePackage)object;
            return groupNumber.equals(sgp.groupNumber) &&
                   siteNumber.equals(sgp.siteNumber) &&
                   packageCode.equals(sgp.packageCode);
            
        }
        return false;
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
