/*
 * Reportable base for video events; the int constructor ignores its argument.
 */
package app.telemetry;

public abstract class BaseVideoEvent implements Reportable
{
    protected BaseVideoEvent()
    {
    }

    public BaseVideoEvent(int i)
    {
        this();
    }
}
