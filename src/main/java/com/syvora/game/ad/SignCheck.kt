package com.syvora.game.ad

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object SignCheck {

    /**
     * SHA-1 fingerprint of the app's first signing certificate as keytool prints it
     * (upper-case hex pairs joined by ':'), or null when there is none or it can't be read.
     */
    fun getSignString(context: Context): String? {
        val signature = try {
            @Suppress("DEPRECATION")
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures?.firstOrNull()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return null
        return MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
            .joinToString(":") { "%02X".format(it) }
    }
}
