package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.Value;

import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A signal strength reading: its level, and per radio technology the level and dBm, with the
 * time it was taken where known.
 */
public class SignalSnapshot extends Value {

    private final Integer level;
    private final List<Cell> cells;
    private final Date date;
    private final String toString;

    private SignalSnapshot(SignalStrength strength, Date date) {
        this.level = strength.getLevel();
        this.date = date;
        this.toString = strength.toString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cells = new ArrayList<>();
            for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
                cells.add(new Cell(cell));
            }
        } else {
            cells = null;
        }
    }

    /**
     * Null for no reading.
     */
    public static SignalSnapshot fromStrength(SignalStrength strength) {
        return strength == null ? null : new SignalSnapshot(strength, null);
    }

    /**
     * From a (SignalStrength, Date) pair as the signal strength monitor keeps them; null for no
     * reading.
     */
    public static SignalSnapshot fromPair(Pair pair) {
        if (pair == null || !(pair.first instanceof SignalStrength)) {
            return null;
        }
        return new SignalSnapshot((SignalStrength) pair.first, (Date) pair.second);
    }

    /**
     * The signal of one radio technology.
     */
    static class Cell extends Value {
        private final String type;
        private final int level;
        private final int dbm;

        Cell(CellSignalStrength cell) {
            this.type = cell.getClass().getSimpleName();
            this.level = cell.getLevel();
            this.dbm = cell.getDbm();
        }
    }
}
