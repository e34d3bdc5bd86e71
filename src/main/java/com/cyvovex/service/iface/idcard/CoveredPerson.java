/*
 * Declares no fields or methods; its instances carry no data of their own.
 */
package com.cyvovex.service.iface.idcard;

public class CoveredPerson {
}
