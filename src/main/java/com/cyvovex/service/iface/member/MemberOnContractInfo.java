/*
 * A public class that declares no fields or methods, so it holds no data.
 */
package com.cyvovex.service.iface.member;

public class MemberOnContractInfo {
}
