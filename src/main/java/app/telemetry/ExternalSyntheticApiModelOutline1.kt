/*
 * Exposes single platform calls as static functions on one object. Each function passes its
 * arguments unchanged to one constructor, getter or setter and returns what that call returns. The
 * calls are a notification channel, job work item or media session constructor, an inspector
 * exception constructor, a dialog's back-invoked dispatcher, a configuration's color mode and a
 * coordinator layout's attribute-data saving. No state is kept, and the functions do not depend on
 * each other.
 */
package app.telemetry

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.TypedArray
import android.media.session.MediaSession
import android.os.Bundle
import android.util.AttributeSet
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedDispatcher

import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

object ExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun createNotificationChannel(id: String, name: CharSequence, importance: Int) = NotificationChannel(id, name, importance)
    @JvmStatic
    fun createJobWorkItem(intent: Intent?) = JobWorkItem(intent)
    @JvmStatic
    fun createMediaSession(context: Context, tag: String, sessionInfo: Bundle?) = MediaSession(context, tag, sessionInfo)
    @JvmStatic
    fun createUninitializedPropertyMapException() = InspectionCompanion.UninitializedPropertyMapException()
    @JvmStatic
    fun getOnBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher = componentDialog.onBackInvokedDispatcher
    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) { configuration.colorMode = colorMode }
    @JvmStatic
    fun saveAttributeDataForStyleable(coordinatorLayout: CoordinatorLayout, context: Context, attrs: IntArray, attrsSet: AttributeSet?, t: TypedArray, defStyleAttr: Int, defStyleRes: Int) = coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrsSet, t, defStyleAttr, defStyleRes)
}
