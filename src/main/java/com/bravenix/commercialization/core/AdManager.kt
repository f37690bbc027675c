/*
 * Loads and shows splash and interstitial ads for a position through the CSJ (TTAdSdk) and GDT
 * SDKs. A load call first checks the frequency limit and any still-valid kept ad. It then looks up
 * the position's load strategy from the current AdConfig, orders its ad units and builds one
 * Observable per unit. These are tried one after another until a valid ad arrives, which is kept
 * in mSplashAd or mInterstitialAd. The show methods later read those fields, so a load must finish
 * before a show has anything to display, and cached strategies and unit orders last until
 * setConfig replaces the config.
 */
package com.bravenix.commercialization.core

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.bravenix.commercialization.XAd
import com.bravenix.commercialization.constant.AdPlatform
import com.bravenix.commercialization.constant.AdType
import com.bravenix.commercialization.core.callback.SplashAdListener
import com.bravenix.commercialization.model.ad.InterstitialAd
import com.bravenix.commercialization.model.ad.SplashAd
import com.bravenix.commercialization.model.config.AdConfig
import com.bravenix.commercialization.model.config.AdInfo
import com.bravenix.commercialization.model.config.AdLoadStrategy
import com.bravenix.commercialization.util.DeviceUtils
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException

object AdManager {
  private const val TAG = "AdManager"

  /**
   * Current config; while it is null, getLoadStrategy finds nothing, so a load stops before any
   * SDK request is made.
   */
  private var mAdConfig: AdConfig? = null
  /**
   * Per-position cache of strategies taken from mAdConfig; only non-null strategies are stored.
   */
  private val mAdLoadStrategyMap = HashMap<String, AdLoadStrategy?>()
  /**
   * Per-position cache of the ordered unit lists built by getBestAdUnit; only non-empty lists are
   * stored.
   */
  private val mOrderedUnitId = ConcurrentHashMap<String, List<AdInfo>?>()

  /**
   * Splash model handed on by the latest load chain and read by showSplashAd; a later emission in
   * the same chain overwrites it.
   */
  internal var mSplashAd: SplashAd? = null
  /**
   * Interstitial model handed on by the latest load chain and read by showInterAd; destroyInterAd
   * clears it once its SDK object is released.
   */
  internal var mInterstitialAd: InterstitialAd? = null

  /**
   * Gate checked before any load; the decision rests with AdFrequencyController, which also
   * receives the shows recorded by onAdShown.
   */
  private fun canShowAd(positionId: String): Boolean {
    return AdFrequencyController.canShow(positionId, mAdConfig)
  }

  /**
   * Releases the kept interstitial's SDK object with the calls its platform type needs: destroy
   * for CSJ, close then destroy for GDT. It then clears both the model's realAd and
   * mInterstitialAd. If the model has no realAd, nothing is released and mInterstitialAd stays
   * set.
   */
  private fun destroyInterAd() {
    val interAd = mInterstitialAd
    if (interAd != null) {
      val realAd = interAd.realAd
      if (realAd != null) {
        when (interAd.platform) {
          AdPlatform.CSJ -> {
            realAd as TTNativeExpressAd
            realAd.destroy()
          }

          AdPlatform.GDT -> {
            realAd as UnifiedInterstitialAD
            realAd.close()
            realAd.destroy()
          }

          else -> {}
        }
        interAd.realAd = null
        mInterstitialAd = null
      }
    }
  }

  /**
   * Builds the order in which a position's units are tried: the high-eCPM units, sorted by
   * AdInfo's own ordering, then the fill units, sorted the same way. For example, high-eCPM {H1,
   * H2} and fill {F1} give both H units first, in their sorted order, then F1. A non-empty result
   * is cached under the position; an empty one returns null and is rebuilt on the next call.
   */
  private fun getBestAdUnit(strategy: AdLoadStrategy?): List<AdInfo>? {
    strategy ?: return null

    val positionId = strategy.positionId
    return mOrderedUnitId[positionId]
      ?: kotlin.run {
        val orderedIdList = mutableListOf<AdInfo>()
        strategy.highEcpmIds?.infos?.let { list ->
          orderedIdList.addAll(list.sorted())
        }
        if (orderedIdList.isNotEmpty()) {
        }

        strategy.fillIds?.infos?.let { list ->
          orderedIdList.addAll(list.sorted())
        }

        if (orderedIdList.isEmpty()) {
          null
        } else {
          mOrderedUnitId[positionId] = orderedIdList
          orderedIdList
        }
      }
  }

  /**
   * Wraps one interstitial unit's load in a cold Observable. It emits the filled-in model once and
   * completes, or errors on failure. The SDK request starts only when the chain subscribes to it.
   */
  private fun getInterAdObservable(context: ComponentActivity, interAd: InterstitialAd): Observable<InterstitialAd> {
    // Runs while the list is built, once per unit and before any request, so an earlier
    // interstitial is released before its replacement loads. loadInterAd gets here only when the
    // kept ad is missing or invalid.
    destroyInterAd()
    return when (interAd.platform) {
      AdPlatform.CSJ -> {
        XAd.logger.onStartLoad(
          interAd.positionId,
          interAd.adInfo.unitId,
          AdType.INTERSTITIAL,
          AdPlatform.CSJ,
        )
        Observable.create { emitter ->
          // 创建TT广告加载对象
          val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
          // Asks for a single ad with setAdCount(1), so only adList[0] is used below.
          val adSlot = AdSlot
            .Builder()
            .setCodeId(interAd.adInfo.unitId)
            .setExpressViewAcceptedSize(300f, 450f)
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .build()
          mTTAdNative.loadInteractionExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
              override fun onError(errorCode: Int, errorMsg: String?) {
                XAd.logger.onLoadFail(
                  interAd.positionId,
                  interAd.adInfo.unitId,
                  AdType.INTERSTITIAL,
                  AdPlatform.CSJ,
                  errorMsg,
                )
                emitter.onError(RuntimeException(errorMsg))
                emitter.onComplete()
              }

              override fun onNativeExpressAdLoad(adList: MutableList<TTNativeExpressAd>?) {
                if (adList.isNullOrEmpty()) {
                  XAd.logger.onLoadFail(
                    interAd.positionId,
                    interAd.adInfo.unitId,
                    AdType.INTERSTITIAL,
                    AdPlatform.CSJ,
                    "Ad loaded without real ad.",
                  )
                  emitter.onError(IllegalArgumentException("Ad loaded without real ad."))
                } else {
                  // Showing a CSJ interstitial takes two steps: showInterAd calls render(), and
                  // only onRenderSuccess here puts it on screen, using the activity captured at
                  // load time.
                  adList[0].setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdDismiss() {}

                    override fun onAdShow(view: View?, type: Int) {
                      // A show is counted toward the frequency limit only when the SDK reports the
                      // ad on screen, not when it loads.
                      onAdShown(interAd.positionId)
                      XAd.logger.onShown(
                        interAd.positionId,
                        interAd.adInfo.unitId,
                        AdType.INTERSTITIAL,
                        AdPlatform.CSJ,
                      )
                    }

                    override fun onAdClicked(view: View?, type: Int) {
                      XAd.logger.onClick(
                        interAd.positionId,
                        interAd.adInfo.unitId,
                        AdType.INTERSTITIAL,
                        AdPlatform.CSJ,
                      )
                    }

                    override fun onRenderFail(view: View?, errorMsg: String?, errorCode: Int) {
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                      adList[0].showInteractionExpressAd(context)
                    }
                  })
                  // The model is filled in before onNext, so doOnNext and the isValid check in the
                  // chain see the real ad and its load time.
                  interAd.realAd = adList[0]
                  // elapsedRealtime is a monotonic clock, so the stamp is unaffected by changes to
                  // the wall clock.
                  interAd.loadedTime = SystemClock.elapsedRealtime()
                  XAd.logger.onLoadSuccess(
                    interAd.positionId,
                    interAd.adInfo.unitId,
                    AdType.INTERSTITIAL,
                    AdPlatform.CSJ,
                  )
                  emitter.onNext(interAd)
                }
                emitter.onComplete()
              }
            },
          )
        }
      }

      AdPlatform.GDT -> {
        XAd.logger.onStartLoad(
          interAd.positionId,
          interAd.adInfo.unitId,
          AdType.INTERSTITIAL,
          AdPlatform.GDT,
        )
        Observable.create { emitter ->
          val interAD = UnifiedInterstitialAD(
            context,
            interAd.adInfo.unitId,
            object : UnifiedInterstitialADListener {
              override fun onADReceive() {
                interAd.loadedTime = SystemClock.elapsedRealtime()
                XAd.logger.onLoadSuccess(
                  interAd.positionId,
                  interAd.adInfo.unitId,
                  AdType.INTERSTITIAL,
                  AdPlatform.GDT,
                )
                emitter.onNext(interAd)
                emitter.onComplete()
              }

              override fun onADExposure() {
                onAdShown(interAd.positionId)
                XAd.logger.onShown(
                  interAd.positionId,
                  interAd.adInfo.unitId,
                  AdType.INTERSTITIAL,
                  AdPlatform.GDT,
                )
              }

              override fun onADClicked() {
                XAd.logger.onClick(
                  interAd.positionId,
                  interAd.adInfo.unitId,
                  AdType.INTERSTITIAL,
                  AdPlatform.GDT,
                )
              }

              override fun onADClosed() {}

              override fun onVideoCached() {}

              override fun onNoAD(adError: AdError?) {
                XAd.logger.onLoadFail(
                  interAd.positionId,
                  interAd.adInfo.unitId,
                  AdType.INTERSTITIAL,
                  AdPlatform.GDT,
                  adError?.errorMsg,
                )
                emitter.onError(RuntimeException(adError?.errorMsg))
                emitter.onComplete()
              }

              override fun onADLeftApplication() {}

              override fun onADOpened() {}
            },
          )
          // Unlike the CSJ branch, realAd is set before the ad arrives, right after the SDK object
          // is built. The model itself is emitted later from onADReceive, and showInterAd then
          // uses this same object.
          interAd.realAd = interAD
          interAD.loadAD()
        }
      }

      else -> {
        // Any other platform fails at once, and because errors are delayed the chain moves on to
        // the next unit.
        Observable.create { emitter ->
          emitter.onError(IllegalArgumentException("Unsupported platform"))
          emitter.onComplete()
        }
      }
    }
  }

  /**
   * Looks in the cache first, then in mAdConfig, and stores a strategy it finds. A missing
   * strategy is not cached, so it is looked up again on each call.
   */
  private fun getLoadStrategy(positionId: String): AdLoadStrategy? {
    return mAdLoadStrategyMap[positionId]
      ?: mAdConfig
        ?.getLoadStrategyByPosition(positionId)
        ?.let {
          mAdLoadStrategyMap[positionId] = it
          it
        }
  }

  /**
   * Same cold-Observable contract as getInterAdObservable, for splash ads. The listener's
   * onDismiss is wired to each SDK's end-of-splash callbacks, so the caller learns when the splash
   * is gone.
   */
  private fun getSplashAdObservable(
    context: ComponentActivity,
    splashAd: SplashAd,
    splashAdListener: SplashAdListener,
  ): Observable<SplashAd> {
    return if (splashAd.platform == AdPlatform.CSJ) {
      // The CSJ splash asks for an image sized to the full display in pixels.
      val displayMetrics = DeviceUtils.getDisplayMetrics(context)
      val adSlot = AdSlot
        .Builder()
        .setCodeId(splashAd.adInfo.unitId)
        .setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
        .build()
      XAd.logger.onStartLoad(
        splashAd.positionId,
        splashAd.adInfo.unitId,
        AdType.SPLASH,
        AdPlatform.CSJ,
      )
      Observable.create { emitter ->
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        mTTAdNative.loadSplashAd(
          adSlot,
          object : TTAdNative.SplashAdListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
              XAd.logger.onLoadFail(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.CSJ,
                errorMsg,
              )
              emitter.onError(RuntimeException(errorMsg))
              emitter.onComplete()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
              if (ad == null) {
                XAd.logger.onLoadFail(
                  splashAd.positionId,
                  splashAd.adInfo.unitId,
                  AdType.SPLASH,
                  AdPlatform.CSJ,
                  "Ad loaded without real ad.",
                )
                emitter.onError(IllegalArgumentException("Ad loaded without real ad."))
              } else {
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                  override fun onAdClicked(view: View?, type: Int) {
                    XAd.logger.onClick(
                      splashAd.positionId,
                      splashAd.adInfo.unitId,
                      AdType.SPLASH,
                      AdPlatform.CSJ,
                    )
                  }

                  override fun onAdShow(view: View?, type: Int) {
                    onAdShown(splashAd.positionId)
                    XAd.logger.onShown(
                      splashAd.positionId,
                      splashAd.adInfo.unitId,
                      AdType.SPLASH,
                      AdPlatform.CSJ,
                    )
                  }

                  // A skip and the countdown running out both end the splash for the caller.
                  override fun onAdSkip() {
                    splashAdListener.onDismiss()
                  }

                  override fun onAdTimeOver() {
                    splashAdListener.onDismiss()
                  }
                })
                splashAd.realAd = ad
                splashAd.loadedTime = SystemClock.elapsedRealtime()
                XAd.logger.onLoadSuccess(
                  splashAd.positionId,
                  splashAd.adInfo.unitId,
                  AdType.SPLASH,
                  AdPlatform.CSJ,
                )
                emitter.onNext(splashAd)
              }
              emitter.onComplete()
            }

            // A CSJ timeout fails this unit with a TimeoutException, which the chain treats like
            // any other error and falls through to the next unit.
            override fun onTimeout() {
              XAd.logger.onLoadFail(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.CSJ,
                "Timeout",
              )
              emitter.onError(TimeoutException("Timeout"))
              emitter.onComplete()
            }
          },
        )
      }
    } else if (splashAd.platform == AdPlatform.GDT) {
      XAd.logger.onStartLoad(
        splashAd.positionId,
        splashAd.adInfo.unitId,
        AdType.SPLASH,
        AdPlatform.GDT,
      )
      Observable.create { emitter ->
        val splashAD = SplashAD(
          context,
          splashAd.adInfo.unitId,
          object : SplashADListener {
            override fun onADPresent() {
            }

            override fun onNoAD(adError: AdError?) {
              XAd.logger.onLoadFail(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.GDT,
                adError?.errorMsg,
              )
              emitter.onError(RuntimeException(adError?.errorMsg))
              emitter.onComplete()
            }

            // GDT reports the end of the splash through this single callback.
            override fun onADDismissed() {
              splashAdListener.onDismiss()
            }

            override fun onADExposure() {
              onAdShown(splashAd.positionId)
              XAd.logger.onShown(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.GDT,
              )
            }

            override fun onADClicked() {
              XAd.logger.onClick(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.GDT,
              )
            }

            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onADLoaded(timestamp: Long) {
              // The stamp uses elapsedRealtime, like the CSJ branch, and not the timestamp passed
              // in by the SDK.
              splashAd.loadedTime = SystemClock.elapsedRealtime()
              XAd.logger.onLoadSuccess(
                splashAd.positionId,
                splashAd.adInfo.unitId,
                AdType.SPLASH,
                AdPlatform.GDT,
              )
              emitter.onNext(splashAd)
              emitter.onComplete()
            }
          },
        )
        // The GDT splash is only fetched here; showSplashAd later calls showAd on this same object
        // to display it.
        splashAd.realAd = splashAD
        splashAD.fetchAdOnly()
      }
    } else {
      // Any other platform fails at once, so the chain tries the next unit.
      Observable.create { emitter ->
        emitter.onError(IllegalArgumentException("Unsupported platform"))
        emitter.onComplete()
      }
    }
  }

  /**
   * Records a show for the frequency limit; every platform's show or exposure callback in this
   * object calls it.
   */
  internal fun onAdShown(positionId: String) {
    AdFrequencyController.onAdShown(positionId)
  }

  /**
   * Returns without loading when the frequency limit blocks the position, when a valid
   * interstitial is already kept, or when the position has no units.
   */
  fun loadInterAd(context: ComponentActivity, positionId: String, adType: AdType) {
    if (canShowAd(positionId).not()) {
      return
    }
    if (mInterstitialAd != null && mInterstitialAd!!.isValid()) {
      return
    }
    val strategy = getLoadStrategy(positionId)
    val bestAdUnit = getBestAdUnit(strategy)
    if (bestAdUnit.isNullOrEmpty()) {
      return
    }
    val observableList = ArrayList<Observable<InterstitialAd>>(bestAdUnit.size).also { list ->
      bestAdUnit.forEach {
        // Each unit gets its own InterstitialAd model, carrying the position, the unit and the
        // unit's platform.
        list.add(getInterAdObservable(context, InterstitialAd(positionId, it, it.platform)))
      }
    }
    // concatDelayError subscribes to one unit at a time, in list order. A failing unit's error is
    // held back, so the next unit is still tried. takeUntil stops after the first valid ad, which
    // cancels the remaining units before they load. When every unit fails, the held error ends
    // the load here; each unit's failure was already reported.
    Observable
      .concatDelayError(observableList)
      .doOnNext { mInterstitialAd = it }
      .takeUntil(Predicate { it.isValid() })
      .subscribe({}, {})
  }

  fun loadSplashAd(context: ComponentActivity, positionId: String, adType: AdType, splashAdListener: SplashAdListener) {
    if (canShowAd(positionId).not()) {
      return
    }
    if (mSplashAd != null && mSplashAd!!.isValid()) {
      return
    }
    val strategy = getLoadStrategy(positionId)
    val bestAdUnit = getBestAdUnit(strategy)
    if (bestAdUnit.isNullOrEmpty()) {
      return
    }
    val observableList = ArrayList<Observable<SplashAd>>(bestAdUnit.size).also { list ->
      bestAdUnit.forEach {
        // Every unit's observable shares the same splashAdListener, so whichever unit ends up
        // shown reports its dismissal to the caller.
        list.add(getSplashAdObservable(context, SplashAd(positionId, it, it.platform), splashAdListener))
      }
    }
    // The fallback works as in loadInterAd: units are tried in order, failures fall through to the
    // next, and the first valid SplashAd ends the chain. When every unit fails, the caller is
    // dismissed so that it goes on.
    Observable
      .concatDelayError(observableList)
      .doOnNext { mSplashAd = it }
      .takeUntil(Predicate { it.isValid() })
      .subscribe({}, { splashAdListener.onDismiss() })
  }

  /**
   * Replaces the config that canShowAd and getLoadStrategy use for every later load.
   */
  @MainThread
  fun setConfig(adConfig: AdConfig) {
    mAdConfig = adConfig
    // The strategies and unit order came from the old config, so both are dropped here.
    mAdLoadStrategyMap.clear()
    mOrderedUnitId.clear()
  }

  /**
   * Displays the kept interstitial only while it is valid. With no model, no realAd or an invalid
   * ad, it does nothing. CSJ only starts rendering here and appears later in onRenderSuccess,
   * while GDT shows at once on the given activity.
   */
  fun showInterAd(context: ComponentActivity) {
    mInterstitialAd?.let { interAd ->
      interAd.realAd?.let { realAd ->
        if (interAd.isValid().not()) {
          return
        }
        when (interAd.platform) {
          AdPlatform.CSJ -> {
            realAd as TTNativeExpressAd
            realAd.render()
          }

          AdPlatform.GDT -> {
            realAd as UnifiedInterstitialAD
            realAd.show(context)
          }

          else -> {}
        }
      }
    }
  }

  /**
   * Displays the kept splash in container after removing whatever the container held. The CSJ
   * splash view is added directly, while the GDT SplashAD draws itself into the container. With no
   * model, no realAd or an invalid ad, the container is left untouched.
   */
  fun showSplashAd(container: ViewGroup) {
    mSplashAd?.let { splashAd ->
      splashAd.realAd?.let { realAd ->
        if (splashAd.isValid().not()) {
          return
        }
        container.removeAllViews()
        when (splashAd.platform) {
          AdPlatform.CSJ -> {
            realAd as TTSplashAd
            container.addView(realAd.splashView)
          }

          AdPlatform.GDT -> {
            realAd as SplashAD
            realAd.showAd(container)
          }

          else -> {}
        }
      }
    }
  }
}
