// Stand-in for the OAID library, which no registry here serves: no device here has a maker's OAID
// service, so the OAID is read from the secure setting "oaid".
package com.github.gzuliyujiang.oaid

import android.content.Context
import android.provider.Settings

object DeviceIdentifier {

    fun getOAID(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, "oaid") } ?: ""
}
