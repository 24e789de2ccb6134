// Stand-in for the TopOn ad SDK's rewarded video ad; ad services aren't rebuilt. No ad server is
// reached: a load fills the ad while the device reports a connected network, and every callback
// runs at once on the calling thread.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

class ATRewardVideoAd(private val context: Context?, placementId: String?) {

    private var listener: ATRewardVideoExListener? = null
    private var ready = false

    fun setAdListener(listener: ATRewardVideoExListener) {
        this.listener = listener
    }

    fun isAdReady(): Boolean = ready

    fun load() {
        val connectivity = context?.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        if (connectivity?.activeNetworkInfo?.isConnected == true) {
            ready = true
            listener?.onRewardedVideoAdLoaded()
        } else {
            listener?.onRewardedVideoAdFailed(AdError("no network is connected"))
        }
    }

    fun show(activity: Activity?) {
        val listener = listener ?: return
        if (!ready) return listener.onRewardedVideoAdPlayFailed(AdError("no ad is ready"), ATAdInfo())
        ready = false
        listener.onRewardedVideoAdPlayStart(ATAdInfo())
        listener.onReward(ATAdInfo())
        listener.onRewardedVideoAdPlayEnd(ATAdInfo())
        listener.onRewardedVideoAdClosed(ATAdInfo())
    }
}
