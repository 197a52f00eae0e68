/*
 * Joins ActiveNetworkProbe and SessionController into one interface without adding any members.
 */
package app.telemetry

interface VpnStatusSource : ActiveNetworkProbe, SessionController
