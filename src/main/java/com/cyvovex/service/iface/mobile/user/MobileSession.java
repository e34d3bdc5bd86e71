package com.cyvovex.service.iface.mobile.user;

/**
 * The session handed back at login; a MobileSessionDetail carries its data.
 */
public class MobileSession {
}
