package com.dranenor.speedtest.sdk.model;

import app.telemetry.StringConcat;

/**
 * Information about a single network interface: its IP address, MAC address and name.
 */
public final class InterfaceInfo {
    
    final String mIp;

    final String mMacaddr;

    final String mName;
    
    public InterfaceInfo(
        String ip,
        String macaddr,
        String name
    ) {
        this.mIp = ip;
        this.mMacaddr = macaddr;
        this.mName = name;
    }
    
    /**
     * IP address of the interface.
     */
    public String getIp() {
        return mIp;
    }
    
    /**
     * MAC address of the interface
     */
    public String getMacaddr() {
        return mMacaddr;
    }
    
    /**
     * Name of the interface, e.g., `en0`
     */
    public String getName() {
        return mName;
    }
    
    /**
     * No equals or hashCode override, so two InterfaceInfo objects with identical fields are still
     * unequal.
     */
    @Override
    public String toString() {
        return StringConcat.concat(new StringBuilder("InterfaceInfo{mIp=").append(mIp)
                .append(",mMacaddr=").append(mMacaddr)
                .append(",mName="), mName, "}");
    }
}
