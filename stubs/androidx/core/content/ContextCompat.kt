// Stand-in for androidx.core's ContextCompat, which no registry here serves: only the member the plugin calls.
package androidx.core.content

import android.content.Context

object ContextCompat {
  fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? =
    context.getSystemService(serviceClass)
}
