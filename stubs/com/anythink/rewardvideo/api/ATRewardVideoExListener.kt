// Stand-in for the TopOn ad SDK, which no registry here serves: a rewarded video ad's callbacks.
package com.anythink.rewardvideo.api

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError

interface ATRewardVideoExListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(errorCode: AdError)
    fun onRewardedVideoAdPlayStart(entity: ATAdInfo)
    fun onRewardedVideoAdPlayEnd(entity: ATAdInfo)
    fun onRewardedVideoAdPlayFailed(errorCode: AdError, entity: ATAdInfo)
    fun onRewardedVideoAdClosed(entity: ATAdInfo)
    fun onRewardedVideoAdPlayClicked(entity: ATAdInfo)
    fun onReward(entity: ATAdInfo)
    fun onAgainReward(entity: ATAdInfo)
    fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo)
    fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo)
    fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError, entity: ATAdInfo)
    fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo)
    fun onDownloadConfirm(context: Context, adInfo: ATAdInfo, networkConfirmInfo: ATNetworkConfirmInfo)
    fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean)
}
