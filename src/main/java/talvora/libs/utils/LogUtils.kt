/*
 * Writes a message to the Android log at a chosen level, behind a gate built from the app's
 * debuggable flag and a caller-supplied environment.
 */
package talvora.libs.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

class LogUtils {

    companion object {
        val TAG = "Loggernaut"

        /**
         * With the default Develop environment, every call logs. With Production, a call logs only
         * when the context is non-null and the app is debuggable, so a null context logs nothing.
         */
        fun log(context: Context?, tag : String = TAG, message: String, level: Level = Level.Debug, environment: Environment = Environment.Develop) {

            // Logs for debuggable builds, or whenever the environment is not production
            if ((context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) || environment != Environment.Production) {
                when (level) {
                    Level.Debug -> {
                        Log.d(tag, message)
                    }

                    Level.Info -> {
                        Log.i(tag, message)
                    }

                    Level.Warning -> {
                        Log.w(tag, message)
                    }

                    Level.Error -> {
                        Log.e(tag, message)
                    }
                }
            }
        }
    }

    enum class Level {
        Info, Debug, Warning, Error
    }

    enum class Environment {
        Develop, Production
    }
}
