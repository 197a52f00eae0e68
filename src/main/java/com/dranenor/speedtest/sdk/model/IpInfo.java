package com.dranenor.speedtest.sdk.model;

import app.telemetry.StringConcat;

/**
 * the IP details of the client: the internal interface info and the external IP address.
 */
public final class IpInfo {
    
    final InterfaceInfo mInternal;

    final String mExternalIp;
    
    public IpInfo(
        InterfaceInfo internal,
        String externalip
    ) {
        this.mInternal = internal;
        this.mExternalIp = externalip;
    }
    
    /**
     * the internal interface IP info
     */
    public InterfaceInfo getInternal() {
        return mInternal;
    }
    
    /**
     * the external IP address.
     */
    public String getExternalIp() {
        return mExternalIp;
    }
    
    /**
     * Equality is identity-based here, unlike Server or Time. mInternal is printed through its own
     * toString.
     */
    @Override
    public String toString() {
        return StringConcat.concat(new StringBuilder("IpInfo{mInternal=").append(mInternal)
                .append(",mExternalIp="), mExternalIp, "}");
    }
}
