/*
 * Runs the plugin under Robolectric against the stub Godot and checks what it does by the signals
 * it emits. Each test gets a fresh Activity and Godot, loads the one plugin the manifest meta-data
 * names, and calls its registered methods by name. The rewarded-ad stub fills an ad only while the
 * shadowed ConnectivityManager reports a network, and it runs every callback at once on the
 * calling thread. That makes godot.signals, which renders each signal as name(args), a fixed
 * sequence that each test compares whole.
 */
package com.syvora.game.ad

import android.app.Activity
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.provider.Settings
import org.godotengine.godot.Godot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GodotMainTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val godot = Godot(activity)
    /**
     * single() throws unless the manifest names exactly one plugin.
     */
    private val plugin = GodotHost.load(godot).single()
    private val connectivity = activity.getSystemService(ConnectivityManager::class.java)
    /**
     * Captured before any network(false) call so that network(true) can restore Robolectric's
     * default connected network.
     */
    @Suppress("DEPRECATION")
    private val online = connectivity.activeNetworkInfo

    private fun call(name: String, vararg args: Any?) = GodotHost.call(plugin, name, *args)

    /**
     * A null active network makes the ad stub's load report a failure instead of filling.
     */
    private fun network(connected: Boolean) =
        shadowOf(connectivity).setActiveNetworkInfo(if (connected) online else null)

    @Test
    fun load_createsThePluginThatTheManifestNamesWithItsMethods() {
        assertEquals("ThirdGodotAndroidPlugin", plugin.getPluginName())
        // GodotHost.call finds only public methods, so every registered name must match one.
        for (name in plugin.getPluginMethods()) {
            assertTrue(name, plugin.javaClass.methods.any { it.name == name })
        }
    }

    @Test
    fun initProject_reportsAFailedLoadAndALaterCallOnlyPreloads() {
        network(false)
        // Offline, the load fails and gives the first RewardedAdLoadError().
        call("initProject")
        network(true)
        // Online, a second call only loads again and plays nothing, giving RewardedAdLoaded().
        call("initProject")
        network(false) // the cached ad plays; the next preload fails
        call("showRewardVideoADTopon")
        assertEquals(
            listOf("RewardedAdLoadError()",
                "RewardedAdLoaded()", "RewardedAdLoadError()", "RewardedAdComplete()"),
            godot.signals
        )
    }

    @Test
    fun showRewardVideoADTopon_playsTheCachedAdThenTheOnePreloadedNext() {
        call("initProject")
        call("showRewardVideoADTopon")
        network(false)
        call("showRewardVideoADTopon")
        assertEquals(
            listOf("RewardedAdLoaded()", "RewardedAdComplete()",
                "RewardedAdLoaded()", "RewardedAdLoadError()", "RewardedAdComplete()"),
            godot.signals
        )
    }

    @Test
    fun showRewardVideoADTopon_withNothingCachedLoadsThenPlaysOrReportsTheError() {
        network(false)
        call("initProject")
        call("showRewardVideoADTopon")
        network(true)
        call("showRewardVideoADTopon")
        assertEquals(
            listOf("RewardedAdLoadError()", "RewardedAdLoadError()",
                "RewardedAdLoaded()", "RewardedAdComplete()"),
            godot.signals
        )
    }

    @Test
    fun getOaid_returnsAndEmitsTheDevicesOaidOrEmpty() {
        // With the "oaid" setting unset, the stub gives "", and an empty argument renders as
        // "onOaidStringResult()".
        assertEquals("", call("getOaid"))
        Settings.Secure.putString(activity.contentResolver, "oaid", "1a2b-3c4d")
        assertEquals("1a2b-3c4d", call("getOaid"))
        assertEquals(listOf("onOaidStringResult()", "onOaidStringResult(1a2b-3c4d)"), godot.signals)
    }

    @Test
    fun getSignString_emitsTheCertificatesSha1OrEmpty() {
        call("getSignString")
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        @Suppress("DEPRECATION")
        packageInfo.signatures = arrayOf(Signature("abc".toByteArray()))
        shadowOf(activity.packageManager).installPackage(packageInfo)
        call("getSignString")
        // SHA-1 of "abc", from FIPS 180
        assertEquals(
            listOf("onSignStringResult()",
                "onSignStringResult(A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D)"),
            godot.signals
        )
    }

    @Test
    fun getVersionCode_returnsAndEmitsThePackagesVersionNameOrEmpty() {
        assertEquals("1.0", call("getVersionCode", "com.syvora.game.ad"))
        assertEquals("", call("getVersionCode", "com.example.absent"))
        assertEquals(listOf("onVersionCodeResult(1.0)", "onVersionCodeResult()"), godot.signals)
    }
}
