/*
 * Keeps an ok result; only when it is not ok is onFailure called for a replacement.
 */
package app.telemetry

object ResultOrFallback {
    @JvmStatic
    fun <T> orFallback(result: ExceptionResult<T?>, onFailure: () -> ExceptionResult<T?>): ExceptionResult<T?> {
        return if (result.isOk) result else onFailure.invoke()
    }
}
