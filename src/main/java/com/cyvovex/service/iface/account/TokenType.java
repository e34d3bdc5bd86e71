/*
 * Token kinds that IAccountService's auth token methods pair with a subject.
 */
package com.cyvovex.service.iface.account;

public enum TokenType { NOT_APPLICABLE, FOR_MYCHART, FOR_ADMIN_VIEW, FOR_SWM_PDF, FOR_SSO}
