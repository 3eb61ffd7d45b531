package com.telrotia.hsdk.model;

/** The code that claiming a reward returns: the same as a CDKEntry. */
public class CDK extends CDKEntry {
}
