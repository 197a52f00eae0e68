/*
 * A Parcelable record of one speed test result: its location, cellular carrier or wifi ISP, date,
 * and the measured speeds, latency and jitter. The Parcel constructor and writeToParcel must keep
 * the same field order, and CREATOR rebuilds instances through that constructor. The wifi flag
 * decides which name getCarrierLabel, setCarrierText and getPinHue use. distanceTo is filled only
 * by setDistanceTo, and neither it nor originalIndex goes into the parcel.
 */
package com.selnotia.coverage;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

public class SpeedTestData implements Parcelable {
    public double latitude;
    public double longitude;
    public int originalIndex;
    public String carrier;
    public String isp;
    public String date;
    public Date sortDate;
    public double download;
    public double upload;
    public double latency;
    public double jitter;
    public double distanceTo;
    public boolean wifi = false;

    public String note;
    public String title;
    public boolean visible=true;

    public SpeedTestData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change on one side alone
     * shifts every field read after it. originalIndex and distanceTo come back as 0.
     */
    public SpeedTestData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        note = in.readString();
        visible = byteToBool(in.readByte());
        carrier = in.readString();
        isp = in.readString();
        date = in.readString();
        sortDate = new Date(in.readLong());
        download = in.readDouble();
        upload = in.readDouble();
        latency = in.readDouble();
        jitter = in.readDouble();
        wifi = byteToBool(in.readByte());
    }

    public static final Creator<SpeedTestData> CREATOR = new Creator<SpeedTestData>() {
        @Override
        public SpeedTestData createFromParcel(Parcel in) {
            return new SpeedTestData(in);
        }

        @Override
        public SpeedTestData[] newArray(int size) {
            return new SpeedTestData[size];
        }
    };

    /**
     * On wifi the ISP name is used when it is present; otherwise, and always on cellular, the
     * carrier is used.
     */
    public String getCarrierLabel() {
        if (wifi){
            if (isp != null){
                return isp;
            } else {
                return carrier;
            }
        } else {
            return carrier;
        }
    }

    /**
     * Writes the field that getCarrierLabel prefers for the current wifi flag, so the label reads
     * back the new text, except that a null text on wifi makes the label fall back to carrier.
     */
    public void setCarrierText(String text) {
        if (wifi){
            isp = text;
        } else {
            carrier = text;
        }
    }

    public float getPinHue() {
        String s;
        if (wifi){
            if (isp != null){
                s = isp;
            } else {
                s = carrier;
            }
        } else {
            s = carrier;
        }
        // Matching uses upper-cased prefixes, so any letter case matches; a null label throws
        // NullPointerException here, and a name that matches no prefix gives 100.
        if (s.toUpperCase().startsWith("VERIZON")) {
            return 0.0f;
        } else if (s.toUpperCase().startsWith("AT&T")) {
            return 240.0f;
        } else if (s.toUpperCase().startsWith("T-MOBILE")) {
            return 270.0f;
        } else {
            return 100.0f;
        }
    }

    public String getSpeedLabel() {
        // Both values are divided by 10 before formatting, so a stored download of 523 prints as
        // 52.3 Mbps; Locale.US keeps the decimal separator a dot.
        return (String.format(Locale.US, "%.1f Mbps", download/10) + " / " + String.format(Locale.US, "%.1f Mbps",upload/10));
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDistanceTo(Location center) {
        // title serves only as the provider name of this temporary Location; center.distanceTo
        // gives the distance in meters.
        Location location = new Location(title);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        this.distanceTo = center.distanceTo(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(note);
        dest.writeByte(boolToByte(visible));
        dest.writeString(carrier);
        dest.writeString(isp);
        dest.writeString(date);
        // sortDate must be non-null here, since getTime is called on it.
        dest.writeLong(sortDate.getTime());
        dest.writeDouble(download);
        dest.writeDouble(upload);
        dest.writeDouble(latency);
        dest.writeDouble(jitter);
        dest.writeByte(boolToByte(wifi));
    }

    private byte boolToByte(boolean b) {
        if (b){
            return (byte)1;
        }
        return (byte)0;
    }

    private boolean byteToBool(byte b) {
        // Any byte other than 1 reads as false.
        return b == (byte)1;
    }
}
