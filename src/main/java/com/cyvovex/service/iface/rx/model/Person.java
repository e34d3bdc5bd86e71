/*
 * A public class with no members; its instances carry no data about a person.
 */
package com.cyvovex.service.iface.rx.model;

public class Person {
}
