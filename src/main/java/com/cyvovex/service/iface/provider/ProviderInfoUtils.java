package com.cyvovex.service.iface.provider;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class ProviderInfoUtils {

    /**
     * Returns false for a null array. A null role matches only a null entry.
     */
    public static boolean isInRole(String[] authorizedApplicationRoles, String desiredRole) {
        return ArrayUtils.contains(authorizedApplicationRoles, desiredRole);
    }

    /**
     * Given a URL, this method will search the links for the desired location.
     * @param applicationLinks Previously permitted application links.
     * @param desiredLocation Desired URL of the application.
     * @return Matching application if found, otherwise, null
     */
    public static PermittedApplication getApplicationLink(PermittedApplication[] applicationLinks, String desiredLocation) {
        // An empty location or missing links gives null without scanning.
        if (StringUtils.isEmpty(desiredLocation) || applicationLinks == null) {
            return null;
        }
        // Applications are matched by comparing against one that only carries the URL.
        PermittedApplication dummy = new PermittedApplication();
        dummy.setUrl(desiredLocation);
        // The first match in array order wins. Elements must be non-null.
        for (PermittedApplication application : applicationLinks){
            if (application.equals(dummy)) {
                return application;
            }
        }
        return null;
    }

}
