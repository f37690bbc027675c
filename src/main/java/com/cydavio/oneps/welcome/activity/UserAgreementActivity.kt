/*
 * Agreement screen shown before the welcome flow. The checkbox drives whether the Next button is
 * enabled and how it looks. Next persists "sfUserAgreement" = 1 in the multi-process MMKV store,
 * opens WelcomeActivity and closes this screen. Tapping the acceptance text opens WebActivity with
 * a page address passed in the "webLink" extra.
 */
package com.cydavio.oneps.welcome.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cydavio.oneps.utils.MmkvStore
import com.cydavio.oneps.webpage.activity.WebActivity
import com.cydavio.oneps.welcome.R
import com.jess.arms.utils.ArmsUtils

class UserAgreementActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is applied before super.onCreate and setContentView, so the window
        // is configured before any content is attached.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_agreement)

        val acceptContent: String = resources.getString(R.string.accept)
        val spannableString = SpannableString(acceptContent)
        // Only characters from index 3 to the end take the highlight colour, so the first three
        // characters keep the default colour. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncoloured.
        spannableString.setSpan(ForegroundColorSpan(ArmsUtils.getColor(this, R.color.color_4cd7ff)),
                3,
                acceptContent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvAcceptUserAgreement).text = spannableString

        findViewById<CheckBox>(R.id.cbAgreementState).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Enabled state mirrors the checkbox, and a disabled view receives no clicks, so
                // the Next handler below runs only while the box is checked. Before the first
                // toggle, the layout sets the button's state.
                findViewById<TextView>(R.id.tvNext).isEnabled = isChecked
                if (isChecked) {
                    findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.drawable.btn_gradient_4cd7ff_2c75f0)
                    findViewById<TextView>(R.id.tvNext).setTextColor(ArmsUtils.getColor(this@UserAgreementActivity, R.color.color_ffffff))
                } else {
                    findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.drawable.bg_round22_1f1f1f)
                    findViewById<TextView>(R.id.tvNext).setTextColor(ArmsUtils.getColor(this@UserAgreementActivity, R.color.color_666666))
                }
            }
        })

        findViewById<TextView>(R.id.tvNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is written before navigating, so any process reading the same MMKV
                // store sees the acceptance.
                MmkvStore.getMultiProcessMmkv().encode("sfUserAgreement", 1)
                ArmsUtils.startActivity(WelcomeActivity::class.java)
                // Finishing this screen means Back from WelcomeActivity does not return to the
                // agreement.
                finish()
            }
        })
        findViewById<TextView>(R.id.tvAcceptUserAgreement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent = Intent()
                intent.putExtra("webLink", "https://adm.app.example/one-ps-back/#/pages/privacy/privacy")
                intent.setClass(this@UserAgreementActivity, WebActivity::class.java)
                // This screen is not finished, so the agreement is still shown when the user
                // returns from the page.
                ArmsUtils.startActivity(intent)
            }
        })
    }
}
