/*
 * Exception that carries an optional list of items alongside its message.
 */
package app.telemetry

class ListException constructor(val items: List<*>?, message: String) :
    BaseException(message)
