/*
 * Polls every 500 ms on one background thread for an ActivityManager error-state entry that marks
 * this app's uid as not responding. When it finds one, it captures the main thread's stack as a
 * JSON array of frame strings and sends it with the system's short message as an ErrorReport. A
 * report goes out only when the stack differs from the last one sent and ThreadCheck says the main
 * thread is blocked, so repeated polls of an unchanged stack do not resend it. Each entry point
 * first checks CrashGuard.isDisabled and passes unexpected throwables to CrashGuard.report.
 * Polling starts only after startMonitoring is called.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.crashreport.ErrorReport
import app.crashreport.ThreadCheck
import crashguard.CrashGuard
import org.json.JSONArray
import sdk.AppContext
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrMonitor {
    /**
     * Each error-state entry is compared against this uid, so only entries for this app's uid are
     * reported.
     */
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Written only after a report is sent, so a stack that was skipped because the thread was not
     * blocked can still be reported on a later poll.
     */
    private var lastStackTrace = ""

    private val checkTask: Runnable =
        object :
            Runnable {
            override fun run() {
                if (CrashGuard.isDisabled(this)) {
                    return
                }
                // Everything is caught here because a scheduled fixed-rate task that throws has
                // its later runs suppressed; catching keeps the polling alive.
                try {
                    val manager = AppContext.getContext()
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    reportAnr(manager)
                } catch (e: Exception) {
                    // ignore failed collection attempts
                } catch (t: Throwable) {
                    CrashGuard.report(t, this)
                }
            }
        }

    @JvmStatic
    fun startMonitoring() {
        if (CrashGuard.isDisabled(AnrMonitor::class.java)) {
            return
        }
        try {
            // No initial delay, then a run every 500 ms; calling this twice schedules two copies
            // of the task on the same thread.
            scheduler.scheduleAtFixedRate(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportAnr(manager: ActivityManager) {
        if (CrashGuard.isDisabled(AnrMonitor::class.java)) {
            return
        }
        try {
            val processInfos = manager.processesInErrorState
            // The list can be null when no process is in an error state; the loop is then skipped.
            if (processInfos != null) {
                for (processError in processInfos) {
                    if (processError.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                        && processError.uid == uid
                    ) {
                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = mainThread.stackTrace
                        val stackJsonArray = JSONArray()
                        for (element in stackTrace) {
                            stackJsonArray.put(element.toString())
                        }
                        val stackJsonArrayString = stackJsonArray.toString()
                        if (stackJsonArrayString != lastStackTrace) {
                            if (ThreadCheck.isBlocked(mainThread)) {
                                lastStackTrace = stackJsonArrayString
                                ErrorReport(processError.shortMsg, stackJsonArrayString).send()
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrMonitor::class.java)
        }
    }
}
