package app.telemetry;

/**
 * The conditions a suspended report session is resumed under, handed to
 * {@link ReportSession#resume(SessionEnvironment)}; each session decides what it reads from them.
 */
public interface SessionEnvironment {
}
