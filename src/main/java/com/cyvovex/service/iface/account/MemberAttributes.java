/*
 * Serializable holder of a single overrideRegion flag, false by default; AccountDetail has a field
 * of the same name.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;

public class MemberAttributes implements Serializable {
    private static final long serialVersionUID = -1948889772624584858L;

    private boolean overrideRegion;

    public boolean isOverrideRegion() {
        return overrideRegion;
    }

    public void setOverrideRegion(boolean overrideRegion) {
        this.overrideRegion = overrideRegion;
    }
}
