/*
 * Builds the sensor section of a report by starting one sub-builder per sensor and merging each
 * one's JSON as it finishes. create() returns a CompositeBuilder that calls back into subBuilders
 * when it is built. subBuilders returns eight builder/callback pairs, and each callback is a
 * SensorMergeCallback that merges the child's JSON under "sensors" and the sensor's key before
 * telling the composite the child is done. Seven children come from SensorReportFactory and
 * orientation comes from OrientationBuilder.Factory.
 */
package com.dranenor.speedtestengine.reporting.asyncbuilder;

import app.telemetry.Builder;
import app.telemetry.ConfigResolver;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * Aggregates all the sensor sub-builders.
 */
public class AsyncReportBuilder implements CompositeBuilder.SubBuilderFactory {

    /**
     * The config is fetched from the resolver each time a pair is made rather than cached, so each
     * build uses whatever config is current when its children are created.
     */
    private final ConfigResolver configResolver;
    private final SensorReportFactory factory;
    private final OrientationBuilder.Factory orientationFactory;

    public AsyncReportBuilder(ConfigResolver configResolver,
                              SensorReportFactory factory,
                              OrientationBuilder.Factory orientationFactory)
    {
        this.configResolver = configResolver;
        this.factory = factory;
        this.orientationFactory = orientationFactory;
    }

    /**
     * Each pair helper creates a fresh child builder. Its callback is bound to the composite
     * passed in, which is the one that will receive onChildDone for that child.
     */
    private Pair<Builder, CompositeBuilder.SubBuilderCallback> gravityPair(CompositeBuilder builder) {
        return Pair.create(factory.gravity(configResolver.getConfig()), sensorCallback(builder, "gravity"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> humidityPair(CompositeBuilder builder) {
        return Pair.create(factory.humidity(configResolver.getConfig()), sensorCallback(builder, "humidity"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> lightPair(CompositeBuilder builder) {
        return Pair.create(factory.light(configResolver.getConfig()), sensorCallback(builder, "light"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> linearAccelerationPair(CompositeBuilder builder) {
        return Pair.create(factory.linearAcceleration(configResolver.getConfig()), sensorCallback(builder, "linearAcceleration"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> magneticFieldPair(CompositeBuilder builder) {
        return Pair.create(factory.magneticField(configResolver.getConfig()), sensorCallback(builder, "magneticField"));
    }

    /**
     * Orientation takes no config here because its factory holds its own resolver and reads the
     * config when it creates its own readers.
     */
    private Pair<Builder, CompositeBuilder.SubBuilderCallback> orientationPair(CompositeBuilder builder) {
        return Pair.create(orientationFactory.create(), sensorCallback(builder, "orientation"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> pressurePair(CompositeBuilder builder) {
        return Pair.create(factory.pressure(configResolver.getConfig()), sensorCallback(builder, "pressure"));
    }

    private Pair<Builder, CompositeBuilder.SubBuilderCallback> temperaturePair(CompositeBuilder builder) {
        return Pair.create(factory.temperature(configResolver.getConfig()), sensorCallback(builder, "temperature"));
    }

    /**
     * Returns a new, unstarted composite on each call. A composite can be built only once, so call
     * create() again for a second report.
     */
    public Builder create() {
        return new CompositeBuilder(this);
    }

    @NonNull
    @Override
    public List<Pair<Builder, CompositeBuilder.SubBuilderCallback>> subBuilders(CompositeBuilder builder) {
        // The list order is the order in which CompositeBuilder starts the children. Children that
        // finish synchronously also merge their JSON in this order.
        return Arrays.asList(
                pressurePair(builder),
                lightPair(builder),
                humidityPair(builder),
                temperaturePair(builder),
                orientationPair(builder),
                magneticFieldPair(builder),
                linearAccelerationPair(builder),
                gravityPair(builder));
    }

    /**
     * The keys are "sensors" and then the sensor name, and they are passed as the names argument
     * of CompositeBuilder.addJson.
     */
    private CompositeBuilder.SubBuilderCallback sensorCallback(CompositeBuilder builder, String sensor) {
        return new SensorMergeCallback(builder, "sensors", sensor);
    }
}
