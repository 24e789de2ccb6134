/*
 * Bridges a Godot game to Android services: it exposes device and package lookups and a
 * TopOn/AnyThink rewarded video ad to Godot scripts. Godot calls the names listed in
 * getPluginMethods, and each lookup result goes back through a matching String signal. Only
 * getOaid and getVersionCode also return their result directly. The ad object is built once by
 * initProject and shared with showRewardVideoADTopon; its listener turns SDK callbacks into the
 * three argument-less ad signals. initProject must run before showRewardVideoADTopon, which
 * dereferences the ad with !!.
 */
package com.syvora.game.ad

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener
import com.github.gzuliyujiang.oaid.DeviceIdentifier

import java.util.Arrays

import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo

class GodotMain(godot: Godot): GodotPlugin(godot) {

    private var TAG : String = "ThirdGodotAndroidPlugin ===> "
    private var topon_placementId: String? = "YOUR_TOPON_PLACEMENT_ID"

    /**
     * Only showRewardVideoADTopon sets this to true, when no ad is cached; onRewardedVideoAdLoaded
     * then shows that ad at once. Every other load clears it first, so preloaded ads wait in the
     * cache instead of popping up.
     */
    private var realTimeLoad = false // 是否实时加载
    private var mRewardVideoAd: ATRewardVideoAd? = null

    override fun getPluginName() : String {
        Log.e("GodotPlugin", "init")
        return "ThirdGodotAndroidPlugin"
    }

    /**
     * Each name must match a public method of this class exactly, or Godot cannot call it.
     */
    override fun getPluginMethods(): MutableList<String> {
        return Arrays.asList(
            "initProject",
            "getSignString",
            "getOaid",
            "showRewardVideoADTopon",
            "getVersionCode"
        )
    }

    /**
     * Names and argument types here must match the emitSignal calls below: the three ad signals
     * carry no argument, and the three result signals carry one String. LinkedHashSet keeps the
     * insertion order.
     */
    override fun getPluginSignals(): MutableSet<SignalInfo?> {
        val res: MutableSet<SignalInfo?> = LinkedHashSet()
        res.add(
            SignalInfo(
                "RewardedAdLoaded"
            )
        )

        res.add(
            SignalInfo(
                "RewardedAdComplete"
            )
        )

        res.add(
            SignalInfo(
                "RewardedAdLoadError"
            )
        )

        res.add(
            SignalInfo(
                "onSignStringResult",
                String::class.java
            )
        )

        res.add(
            SignalInfo(
                "onVersionCodeResult",
                String::class.java
            )
        )


        res.add(
            SignalInfo(
                "onOaidStringResult",
                String::class.java
            )
        )

        return res
    }

    /**
     * Makes up to three lookups, retrying only while the result is null or empty. Whatever the
     * last attempt yields, even if still empty, is both emitted and returned.
     */
    fun getOaid() : String {
        var realOaid = DeviceIdentifier.getOAID(getActivity())
        if (realOaid == "" || realOaid == null) {
            realOaid = DeviceIdentifier.getOAID(getActivity())
            if (realOaid == "" || realOaid == null) {
                realOaid = DeviceIdentifier.getOAID(getActivity())
            }
        }
        Log.e(TAG, "realOaid:::$realOaid")
        emitSignal("onOaidStringResult", realOaid)
        return realOaid
    }

    /**
     * Despite the name, the value is the package's versionName, as produced by getVersionID. It is
     * an empty string when there is no activity or the package is not installed.
     */
    fun getVersionCode(pkname: String) : String{
        val versionCode = getVersionID(pkname)
        Log.e(TAG, "versionCode:::$versionCode")
        emitSignal("onVersionCodeResult", versionCode)
        return versionCode
    }

    /**
     * Unlike the other lookups, this one returns nothing, so callers must listen for
     * onSignStringResult. The value is empty when there is no activity or SignCheck yields null.
     */
    fun getSignString() {
        val context = getActivity()
        var signString = ""
        if (context != null) {
            signString = SignCheck.getSignString(context) ?: ""
        }
        emitSignal("onSignStringResult", signString)
    }

    /**
     * A missing package is caught and turned into an empty string, so callers never see
     * NameNotFoundException.
     */
    private fun getVersionID(pkname:String):String{
        val activity = getActivity() ?: return ""
        var packageManager = activity.baseContext.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(
                pkname,
                0
            )
            // versionCode is read only for the log line below and is never returned.
            val versionCode = packageInfo.versionCode
            val versionName= packageInfo.versionName
            println("111111 getVersionID >>"+versionCode+"==="+versionName)
            return versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return  ""
    }

    /**
     * The ad and its listener are created only on the first call. Any later call just starts
     * another silent preload, because realTimeLoad is cleared first.
     */
    fun initProject() {

        if (mRewardVideoAd == null) {
            mRewardVideoAd = ATRewardVideoAd(getActivity(), topon_placementId)

            mRewardVideoAd!!.setAdListener(object : ATRewardVideoExListener {
                override fun onReward(entity: ATAdInfo) {
                    Log.e(TAG, "onReward:\n$entity")

                    emitSignal("RewardedAdComplete")
                }

                override fun onRewardedVideoAdPlayStart(entity: ATAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayStart:\n$entity")

                    // RewardedAdLoaded fires when playback starts, not when loading finishes. The
                    // next ad is then preloaded with realTimeLoad false, so it stays cached for
                    // the next show call.
                    emitSignal("RewardedAdLoaded")
                    realTimeLoad = false
                    mRewardVideoAd!!.load() // 播放之后 重新加载下一条广告。。。

                }

                override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayEnd:\n$entity")
                }

                override fun onRewardedVideoAdPlayFailed(errorCode: AdError, entity: ATAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:\n$entity")
                    // Playback failure emits the same signal as a load failure, so scripts cannot
                    // tell the two apart.
                    emitSignal("RewardedAdLoadError")
                }

                override fun onRewardedVideoAdClosed(entity: ATAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdClosed:\n$entity")
                }

                override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayClicked:\n$entity")
                }

                override fun onRewardedVideoAdLoaded() {
                    Log.i(TAG, "onRewardedVideoAdLoaded")
                    // Example: show is called with an empty cache, so realTimeLoad becomes true
                    // and load runs; when it lands here, the ad plays straight away.
                    if (realTimeLoad) { // 实时加载数据的。。 马上播放。。
                        mRewardVideoAd!!.show(getActivity())
                    }
                }

                override fun onRewardedVideoAdFailed(errorCode: AdError) {
                    Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.fullErrorInfo)
                    emitSignal("RewardedAdLoadError")
                }

                /****以下为再看一个回调***/
                override fun onAgainReward(entity: ATAdInfo) {

                    Log.i(TAG, "onAgainReward:\n$entity")

                }

                override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo) {

                    Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n$entity")

                }

                override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo) {

                    Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n$entity")
                }

                override fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError, entity: ATAdInfo) {

                    Log.i(
                        TAG,
                        "onRewardedVideoAdAgainPlayFailed error: " + errorCode.fullErrorInfo
                    )
                }

                override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo) {

                    Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: $entity")
                }

                override fun onDownloadConfirm(
                    context: Context,
                    adInfo: ATAdInfo,
                    networkConfirmInfo: ATNetworkConfirmInfo
                ) {

                    Log.i(TAG, "onDownloadConfirm: $adInfo")
                }

                override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {
                    Log.i(TAG, "onDeeplinkCallback:$adInfo--status:$isSuccess")
                }
            })
        }

        realTimeLoad = false
        mRewardVideoAd!!.load()
        Log.e(TAG, "initProject ad loaded")
    }

    fun showRewardVideoADTopon() {
        // With an ad cached, it plays now. Otherwise a load is started and the ad is shown later
        // from onRewardedVideoAdLoaded.
        if (mRewardVideoAd!!.isAdReady() == true) {
            //播放广告
            realTimeLoad = false
            mRewardVideoAd!!.show(getActivity())
        } else {
            Log.i(TAG, "没有缓存 实时加载...")
            realTimeLoad = true
            mRewardVideoAd!!.load()
        }
    }

}
