/*
 * Holds one cdkCode read from the server's JSON. There is no setter, so only deserialization fills
 * the field.
 */
package com.telrotia.hsdk.model;

public class CDKEntry {
    private String cdkCode;

    public String getCdkCode() { return cdkCode; }
}
