package com.telrotia.hsdk.model;

public class CDK {
    private String cdkCode;

    public String getCdkCode() { return cdkCode; }
}
