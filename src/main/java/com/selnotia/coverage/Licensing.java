/*
 * Tracks which paid features this install has unlocked and how often the app has run. Unlock
 * tokens live in marker files under filesDir, and counters live in SharedPreferences.
 * setupSecurity is the entry point: it loads or creates four random per-install ids, checks each
 * marker file against its id, then loads the run counters and derives licenseType,
 * subscriptionType and canadaLicense from them. The create and remove methods write or delete
 * those marker files so the next setupSecurity sees the change, and setCarrier writes the counters
 * back. saveInstanceState and restoreInstanceState copy fields to and from a Bundle across
 * activity recreation.
 */
package com.selnotia.coverage;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

class Licensing {
    enum LicenseTypes {Limited, Free, Permanent};
    enum SubscriptionTypes {None, HD, HDCanada};

    final static String INSTANCE_FILE_NAME = "InstanceFile";
    final static String CARRIER_FILE_NAME = "CarrierFile";

    /**
     * Starts as Limited; setupSecurity raises it to Permanent when User.dat matches, and
     * getCarrier may lower Limited to Free.
     */
    LicenseTypes licenseType = LicenseTypes.Limited;
    SubscriptionTypes subscriptionType = SubscriptionTypes.None;
    private String UnlockId;
    private String CanadaID;
    private String HDId;
    private String HDCanadaId;
    /**
     * -1 is the default read back when no carrier value has been stored.
     */
    int lockedCarrier = -1;
    int runCount = 0;
    /**
     * needLicenseCheck and licenseCheckCounter round-trip through the carrier preferences; once
     * the counter exceeds 10 while a check is pending, setupSecurity drops any non-Free license to
     * Free.
     */
    boolean needLicenseCheck = false;
    int licenseCheckCounter = 0;
    int askAboutHDInUses = 0;
    boolean canadaLicense = false;
    /**
     * Holds a date in MM-dd-yyyy form that getSubscriptionString parses.
     */
    String licenseString = "";

    /**
     * Directory for the User*.dat marker files; it must be assigned before any create, remove or
     * check method runs.
     */
    File filesDir;

    /**
     * Replaces User.dat with the bytes of UnlockId, so checkFull reports a permanent license on
     * the next setupSecurity. UnlockId must already be loaded by setupSecurity: a null id throws
     * NullPointerException, which this catch does not cover. A swallowed IOException leaves no
     * file or a partial one, and checkFull rejects and deletes either.
     */
    void createFull() {
        try {
            File file = new File(filesDir, "User.dat");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = (UnlockId).getBytes();
            fos.write(data);
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Deleting User.dat revokes the permanent license at the next setupSecurity; a missing file is
     * simply skipped.
     */
    void removeFull() {
        try {
            File file = new File(filesDir, "User.dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as createFull, writing HDId to User2.dat for checkHD to read back.
     */
    void createHD() {
        try {
            File file = new File(filesDir, "User2.dat");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = (HDId).getBytes();
            fos.write(data);
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Removes the HD marker so checkHD returns false next time.
     */
    void removeHD() {
        try {
            File file = new File(filesDir, "User2.dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as createFull, writing HDCanadaId to User4.dat for checkHDCanada.
     */
    void createHDCanada() {
        try {
            File file = new File(filesDir, "User4.dat");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = (HDCanadaId).getBytes();
            fos.write(data);
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Removes the HDCanada marker so checkHDCanada returns false next time.
     */
    void removeHDCanada() {
        try {
            File file = new File(filesDir, "User4.dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same pattern as createFull, writing CanadaID to User3.dat for checkCanada.
     */
    void createCanada() {
        try {
            File file = new File(filesDir, "User3.dat");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = (CanadaID).getBytes();
            fos.write(data);
            fos.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Removes the Canada marker so canadaLicense stays false on the next setupSecurity.
     */
    void removeCanada() {
        try {
            File file = new File(filesDir, "User3.dat");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    void setupSecurity(SharedPreferences carrierSettings, SharedPreferences instanceSettings) {
        // Must run first, because each check method compares its file against an id loaded or
        // generated here.
        getInstance(instanceSettings);

        if (checkFull()) {
            licenseType = LicenseTypes.Permanent;
        }
        if (checkHD()) {
            subscriptionType = SubscriptionTypes.HD;
        }
        if (checkCanada()) {
            canadaLicense = true;
        }
        // Runs after checkHD, so when both files are valid HDCanada overrides HD.
        if(checkHDCanada()) {
            subscriptionType = SubscriptionTypes.HDCanada;
        }

        // Runs after the file checks, so a Permanent license is not turned into Free by the
        // run-count rule, which only touches Limited.
        getCarrier(carrierSettings);
        // Example: runCount 31 makes getCarrier set needLicenseCheck; with a Permanent license and
        // licenseCheckCounter 11, this branch downgrades it to Free. A license that is already
        // Free instead clears the pending check and resets the counter to 0.
        if (needLicenseCheck) {
            if (licenseType.equals(LicenseTypes.Free)) {
                needLicenseCheck = false;
                licenseCheckCounter = 0;
            } else {
                if (licenseCheckCounter > 10) {
                    licenseType = LicenseTypes.Free;
                    needLicenseCheck = false;
                }
            }
        }
    }

    /**
     * For HD and HDCanada, it parses licenseString as MM-dd-yyyy, adds 365 days and returns "Exp:
     * " plus the formatted result. If the string can't be parsed, it returns "Unknown expr date".
     * For None it returns the empty string.
     */
    String getSubscriptionString() {
        String tempString = "";
        switch (subscriptionType) {
            case HD:
            case HDCanada:
                tempString = "Unknown expr date";
                try {
                    SimpleDateFormat fmt = new SimpleDateFormat("MM-dd-yyyy");
                    Date parsedDate = fmt.parse(licenseString);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parsedDate);
                    cal.add(Calendar.DATE, 365);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat_ = new SimpleDateFormat(
                            "MM-dd-yyyy");
                    Date today = new Date(cal.getTimeInMillis());
                    licenseString = dateFormat_.format(today);
                    tempString = "Exp: " + licenseString;
                }
                catch (ParseException ignored) {

                }
            case None:
                break;
        }
        return tempString;
    }

    /**
     * Reads User.dat one byte at a time and turns each byte into a char; this rebuilds UnlockId
     * exactly because UUID text is plain ASCII. It returns true only on an exact match and deletes
     * a file that doesn't match. A missing file or an IOException gives false.
     */
    private boolean checkFull() {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filesDir, "User.dat");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                while (true) {
                    int ch = (fis.read());
                    if (ch == -1) break;
                    builder.append((char) ch);
                }
                fis.close();
                if (builder.toString().equals(UnlockId)) {
                    return true;
                }
                file.delete();
                return false;
            }
        } catch (IOException ignored) {

        }
        return false;
    }

    /**
     * Same read-and-compare as checkFull, against User2.dat and HDId.
     */
    private boolean checkHD() {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filesDir, "User2.dat");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                while (true) {
                    int ch = (fis.read());
                    if (ch == -1) break;
                    builder.append((char) ch);
                }
                fis.close();
                if (builder.toString().equals(HDId)) {
                    return true;
                }
                file.delete();
                return false;
            }
        } catch (IOException ignored) {
            return false;
        }
        return false;
    }

    /**
     * Same read-and-compare as checkFull, against User4.dat and HDCanadaId.
     */
    private boolean checkHDCanada() {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filesDir, "User4.dat");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                while (true) {
                    int ch = (fis.read());
                    if (ch == -1) break;
                    builder.append((char) ch);
                }
                fis.close();
                if (builder.toString().equals(HDCanadaId)) {
                    return true;
                }
                file.delete();
                return false;
            }
        } catch (IOException ignored) {
            return false;
        }
        return false;
    }

    /**
     * Same read-and-compare as checkFull, against User3.dat and CanadaID.
     */
    private boolean checkCanada() {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filesDir, "User3.dat");
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                while (true) {
                    int ch = (fis.read());
                    if (ch == -1) break;
                    builder.append((char) ch);
                }
                fis.close();
                if (builder.toString().equals(CanadaID)) {
                    return true;
                }
                file.delete();
                return false;
            }
        } catch (IOException ignored) {

        }
        return false;
    }

    /**
     * Loads the counters with their defaults, then applies the run-count rules. More than 3 runs
     * turns a still-Limited license into Free, and more than 30 forces needLicenseCheck on
     * whatever was stored. Example: runCount 5 with no marker files gives Free with no pending
     * check.
     */
    private void getCarrier(SharedPreferences settings) {
        lockedCarrier = settings.getInt("lockedCarrier", -1);
        runCount = settings.getInt("runCount", 0);
        needLicenseCheck = settings.getBoolean("needLicenseCheck", false);
        licenseCheckCounter = settings.getInt("licenseCheckCounter", 0);
        askAboutHDInUses = settings.getInt("askAboutHDInUses", 0);
        licenseString = settings.getString("licenseString", "");
        if (runCount > 3) {
            if (licenseType == LicenseTypes.Limited) {
                licenseType = LicenseTypes.Free;
            }
            if (runCount > 30) {
                needLicenseCheck = true;
            }
        }
    }

    /**
     * Writes back the same six keys that getCarrier reads; apply() commits asynchronously.
     */
    void setCarrier(SharedPreferences settings) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lockedCarrier", lockedCarrier);
        editor.putInt("runCount", runCount);
        editor.putBoolean("needLicenseCheck", needLicenseCheck);
        editor.putInt("licenseCheckCounter", licenseCheckCounter);
        editor.putInt("askAboutHDInUses", askAboutHDInUses);
        editor.putString("licenseString", licenseString);
        editor.apply();
    }

    /**
     * Any id still at its placeholder is replaced by a random UUID and saved at once, so the ids
     * stay fixed for the install and the marker files written from them keep matching.
     */
    private void getInstance(SharedPreferences settings) {
        // Placeholder defaults mark ids that have not been generated yet
        UnlockId = settings.getString("UnlockId", "chickadee");
        HDId = settings.getString("HDId", "bobwhite");
        CanadaID = settings.getString("CanadaID", "woodpecker");
        HDCanadaId = settings.getString("HDCanadaId", "swallow");
        if (UnlockId.equals("chickadee")) {
            UnlockId = UUID.randomUUID().toString();
            setInstance(settings);
        }
        if (HDId.equals("bobwhite")) {
            HDId = UUID.randomUUID().toString();
            setInstance(settings);
        }
        if (CanadaID.equals("woodpecker")) {
            CanadaID = UUID.randomUUID().toString();
            setInstance(settings);
        }
        if (HDCanadaId.equals("swallow")) {
            HDCanadaId = UUID.randomUUID().toString();
            setInstance(settings);
        }
    }

    /**
     * Writes all four ids together; it is called once per newly generated id, and each call
     * rewrites every key.
     */
    private void setInstance(SharedPreferences settings) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("UnlockId", UnlockId);
        editor.putString("HDId", HDId);
        editor.putString("CanadaID", CanadaID);
        editor.putString("HDCanadaId", HDCanadaId);
        editor.apply();
    }

    /**
     * The Bundle keys mirror the field names, and restoreInstanceState reads the same keys back.
     */
    void saveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("licenseType", licenseType);
        savedInstanceState.putInt("lockedCarrier", lockedCarrier);
        savedInstanceState.putInt("runCount", runCount);
        savedInstanceState.putBoolean("needLicenseCheck", needLicenseCheck);
        savedInstanceState.putInt("licenseCheckCounter", licenseCheckCounter);
        savedInstanceState.putString("UnlockId", UnlockId);
        savedInstanceState.putString("HDId", HDId);
        savedInstanceState.putInt("askAboutHDInUses", askAboutHDInUses);
        savedInstanceState.putString("licenseString", licenseString);
        savedInstanceState.putBoolean("canadaLicense", canadaLicense);
        savedInstanceState.putString("HDCanadaId", HDCanadaId);
    }

    void restoreInstanceState(Bundle savedInstanceState) {
        // A null Bundle, as on a fresh start, leaves the fields as setupSecurity set them.
        if (savedInstanceState != null) {
            licenseType = (LicenseTypes) savedInstanceState.getSerializable("licenseType");
            lockedCarrier = savedInstanceState.getInt("lockedCarrier");
            runCount = savedInstanceState.getInt("runCount");
            needLicenseCheck = savedInstanceState.getBoolean("needLicenseCheck");
            licenseCheckCounter = savedInstanceState.getInt("licenseCheckCounter");
            UnlockId = savedInstanceState.getString("UnlockId");
            HDId = savedInstanceState.getString("HDId");
            askAboutHDInUses = savedInstanceState.getInt("askAboutHDInUses");
            licenseString = savedInstanceState.getString("licenseString");
            canadaLicense = savedInstanceState.getBoolean("canadaLicense");
            HDCanadaId = savedInstanceState.getString("HDCanadaId");
        }
    }

}
