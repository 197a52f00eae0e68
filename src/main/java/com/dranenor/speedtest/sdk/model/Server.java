/*
 * Value object describing one test server by a numeric id, URL, host, port and three descriptive
 * strings, all held in final fields. equals compares all seven fields. hashCode folds the same
 * seven fields into one int with a 527 seed and a multiplier of 31, so equal servers hash alike.
 */
package com.dranenor.speedtest.sdk.model;

import app.telemetry.HashCombiner;
import app.telemetry.StringConcat;

/**
 * The server to perform the test against.
 */
public final class Server {
    
    final long mId;

    final String mUrl;

    final String mHostname;

    final int mPort;

    final String mSponsor;

    final String mCity;

    final String mCountry;
    
    public Server(
        long id,
        String url,
        String hostname,
        int port,
        String sponsor,
        String city,
        String country
    ) {
        this.mId = id;
        this.mUrl = url;
        this.mHostname = hostname;
        this.mPort = port;
        this.mSponsor = sponsor;
        this.mCity = city;
        this.mCountry = country;
    }
    
    /**
     * server id
     */
    public long getId() {
        return mId;
    }
    
    /**
     * server URL
     */
    public String getUrl() {
        return mUrl;
    }
    
    /**
     * the hostname of the server to test
     */
    public String getHostname() {
        return mHostname;
    }
    
    /**
     * the port of the server to test
     */
    public int getPort() {
        return mPort;
    }
    
    /**
     * server provided name
     */
    public String getSponsor() {
        return mSponsor;
    }
    
    /**
     * server provided city name
     */
    public String getCity() {
        return mCity;
    }
    
    /**
     * server provided country
     */
    public String getCountry() {
        return mCountry;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Server)) {
            return false;
        }
        Server other = (Server) o;
        // The string fields are called on this object directly, so a Server with a null string
        // field throws here instead of comparing unequal.
        return this.mId == other.mId && this.mUrl.equals(other.mUrl) && this.mHostname.equals(other.mHostname) && this.mPort == other.mPort && this.mSponsor.equals(other.mSponsor) && this.mCity.equals(other.mCity) && this.mCountry.equals(other.mCountry);
    }
    
    @Override
    public int hashCode() {
        // The long id is folded to an int by XOR of its high and low 32 bits. For id 5 that gives
        // 5, and (5 + 527) * 31 = 16492 becomes the seed for mUrl.
        int h = HashCombiner.combineHash(this.mUrl, ((int) (this.mId ^ (this.mId >>> 32)) + 527) * 31, 31);
        // The port is added as a plain int before the next multiply by 31.
        h = (HashCombiner.combineHash(this.mHostname, h, 31) + this.mPort) * 31;
        h = HashCombiner.combineHash(this.mSponsor, h, 31);
        h = HashCombiner.combineHash(this.mCity, h, 31);
        // The country hash is added last, without a further multiply.
        return this.mCountry.hashCode() + h;
    }
    
    @Override
    public String toString() {
        return StringConcat.concat(new StringBuilder("Server{mId=").append(mId)
                .append(",mUrl=").append(mUrl)
                .append(",mHostname=").append(mHostname)
                .append(",mPort=").append(mPort)
                .append(",mSponsor=").append(mSponsor)
                .append(",mCity=").append(mCity)
                .append(",mCountry="), mCountry, "}");
    }
}
