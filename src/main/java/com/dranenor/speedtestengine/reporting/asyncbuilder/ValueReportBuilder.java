/*
 * A single-reading builder that converts its sensor event into a typed model with the supplied
 * mapper and reports that model as its JSON.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Mapper;
import app.telemetry.ReportConfig;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.Value;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dranenor.speedtestengine.reporting.models.ModelJson;

import org.json.JSONObject;

public class ValueReportBuilder<M extends Value> extends SingleReadingBuilder {

    private M value;
    private Mapper<SensorEvent, M> mapper;

    public ValueReportBuilder(SensorManager sensorManager,
                               SensorListenerRegistry registry,
                               ReportConfig reportConfig,
                               int sensorType,
                               String reportName,
                               Mapper<SensorEvent, M> mapper) {
        // The lambda implements ReadingUpdater with only getTag, so the name becomes the tag and
        // the inherited no-op update is kept.
        super(sensorManager, registry, reportConfig, sensorType, () -> reportName);
        this.mapper = mapper;
    }

    @Override
    public JSONObject getJson() {
        // Built from the mapped model rather than the base JSON; value stays null until an event
        // arrives.
        return ModelJson.toJsonObject(value);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A null event is ignored without completing, so the builder keeps waiting for a real
        // event or for stop().
        if (event == null) {
            return;
        }
        this.value = mapper.map(event);
        complete();
    }
}
