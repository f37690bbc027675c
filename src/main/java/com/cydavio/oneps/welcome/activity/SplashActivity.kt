/*
 * Splash screen that decides whether to show a splash ad or go on to MainActivity or
 * WelcomeActivity. setupViews reads the ad configuration and flags from the multi-process MMKV
 * store. If the user has agreed, it tries the ad. Otherwise it leaves only when
 * "sfUpdateInfoRequested" is already 1, and if not it waits for the "updateInfoRequestEvent" bus
 * event, whose handler runs the same decision again. A loaded ad ends through onDismiss, and every
 * route finishes in jumpToMain.
 */
package com.cydavio.oneps.welcome.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.cydavio.oneps.app.network.model.UpdateInfoEvent
import com.cydavio.oneps.uappad.AdManager
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents
import com.cydavio.oneps.uappad.loader.AdLoader
import com.cydavio.oneps.uappad.callback.ActionListener
import com.cydavio.oneps.user.ui.activity.MainActivity
import com.cydavio.oneps.utils.MmkvStore
import com.cydavio.oneps.welcome.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.bravenix.commercialization.model.config.AdConfig
import logging.util.LogUtil
import org.simple.eventbus.Subscriber

class SplashActivity : BaseActivity<com.jess.arms.mvp.BasePresenter<*, *>>(), ActionListener {
    /**
     * Set to true when a splash load starts. Both setupViews and receiveEvent check it, so a late
     * event neither starts a second load nor jumps away while the ad is up.
     */
    private var adShowing: Boolean = false
    private var adConfig: AdConfig? = null
    /**
     * -1 means no "welcomeShow" value was stored, because -1 is the default passed to decodeInt.
     */
    private var welcomeShowFlag: Int = -1

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash
    }

    override fun setupActivityComponent(component: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        adConfig = AdManager.getInstance().adConfig
        findViewById<TextView>(R.id.tvSkip).setOnClickListener(SkipClickListener())
        welcomeShowFlag = MmkvStore.getMultiProcessMmkv().decodeInt("welcomeShow", -1)
        // When neither branch matches, nothing happens here and the screen stays until
        // receiveEvent fires.
        if (AdManager.getInstance().isAgreed && !adShowing) {
            showSplashAd()
        } else if (MmkvStore.getMultiProcessMmkv().decodeInt("sfUpdateInfoRequested", -1) == 1) {
            jumpToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent();
        // This flag is set when a launch only brings an existing task forward. Finishing here
        // avoids stacking a second splash, and the return skips the status-bar setup.
        if ((intent.getFlags() and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return
        }
        ImmersionBar.with(this).init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes these keys, so they cannot close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEvents.reportClick("SPLASH", null)
    }

    /**
     * Called through ActionListener when the splash ad closes, and always ends in jumpToMain.
     */
    override fun onDismiss() {
        jumpToMain()
    }

    /**
     * Only events posted with this exact tag reach this method.
     */
    @Subscriber(tag = "updateInfoRequestEvent")
    fun receiveEvent(event: UpdateInfoEvent) {
        LogUtil.tag("1PS").debug("--UpdateInfoRequestEvent--")
        if (!adShowing) {
            if (AdManager.getInstance().isAgreed) {
                showSplashAd()
            } else {
                jumpToMain()
            }
        }

    }

    private class SkipClickListener : View.OnClickListener {
        override fun onClick(view: View?) {

        }
    }

    private fun showSplashAd() {
        // Outcomes by case: a null config jumps at once; enable true loads the ad; enable false
        // with the update flag not equal to 1 returns and waits for the event; enable false with
        // the flag equal to 1 jumps.
        if (adConfig != null) {
            if (adConfig?.enable!!) {
                // Set before loadSplash so that an event arriving during the load is ignored.
                adShowing = true
                AdLoader.getInstance()
                        .loadSplash(
                                this@SplashActivity,
                                findViewById<FrameLayout>(R.id.flSplashAdContainer),
                                this
                        )
                // Returns without jumping, so navigation is left to onDismiss.
                return
            } else {
                // 更新信息尚未请求完成时，等待事件回调再跳转
                if (MmkvStore.getMultiProcessMmkv().decodeInt("sfUpdateInfoRequested", -1) != 1) {
                    return
                }
            }
        }
        jumpToMain()
    }

    /**
     * 跳转到主界面或欢迎界面
     */
    private fun jumpToMain() {
        // MainActivity is chosen only when the user has agreed and welcomeShowFlag was stored. For
        // example, an agreed user with flag -1 still goes to WelcomeActivity.
        com.jess.arms.utils.ArmsUtils.startActivity(if (AdManager.getInstance().isAgreed && welcomeShowFlag != -1)
            MainActivity::class.java else WelcomeActivity::class.java)
        // Finishing removes the splash screen, so Back from the next screen does not return to it.
        finish()
    }
}
