package com.cyvovex.service.iface.member;

/**
 * Keys are matched as exact strings. Spacing and case differ between them, for example "Phone
 * Number" and "PhoneNumberText".
 */
public class AdditionalProductKeys
{
    //The name for the key that will contain a URL
    public static final String URL_NAME = "URL";
    //The name for the key that will contain a URL text
    public static final String URL_TEXT_NAME = "URLtext";
    //The name for the key that will contain a PhoneNumber
    public static final String PHONE_NUMBER_NAME = "Phone Number";
    //The name for the key that will contain a Phone Number Text
    public static final String PHONE_NUMBER_TEXT_NAME = "PhoneNumberText";

}
