/*
 * Shows a consent screen, marked deprecated, whose paragraphs, optional top image and optional
 * notification button come from a parcelable ConsentPrestantionData passed as an intent extra.
 * launch starts it from the application context, and onCreate inflates the layout and then binds
 * that extra; binding throws InvalidConsentDataException when the extra is absent. Both buttons
 * work through the EMAIL flow of ConsentFlowManager. The notification button starts that flow,
 * while the accept button reports CONSENT_ACCEPTED to it and closes the screen.
 */
package com.cyvodex.gdpr.inappconsent

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.google.android.material.button.MaterialButton
import com.cyvodex.ad.ConsentBaseActivity
import com.cyvodex.ad.ConsentFlowManager
import com.cyvodex.ad.DrawableResAnnotation
import com.cyvodex.ad.EmailFlow
import com.cyvodex.ad.FlowResult
import com.cyvodex.ad.FlowType
import com.cyvodex.gdpr.R
import kotlinx.parcelize.Parcelize

@Deprecated("old ")
class InAppConsentActivity : ConsentBaseActivity() {

    companion object Companion {
        const val EXTRA_CONSENT_DATA = "consentPresentationData"

        fun launch(application: Application, consentPrestantionData: ConsentPrestantionData) {
            application.startActivity(
                Intent(application, InAppConsentActivity::class.java)
                    .putExtra(EXTRA_CONSENT_DATA, consentPrestantionData)
                    // started from an application context, so it needs its own task
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    class InvalidConsentDataException(msg: String) : Throwable(msg)


    @Keep
    @Parcelize
    data class ConsentPrestantionData(
        val paragraphList: List<String>,
        @DrawableResAnnotation val topImageRes: Int?,
        val showNotificationButton: Boolean
    ) : Parcelable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.C)
        // A missing extra makes bindConsentData throw, and nothing here catches it, so the
        // exception leaves onCreate.
        bindConsentData(intent.getParcelableExtra(EXTRA_CONSENT_DATA))
    }

    @Throws(InvalidConsentDataException::class)
    fun bindConsentData(data: ConsentPrestantionData?) {
        val consentData = data ?: throw InvalidConsentDataException(
            "missing consent presentation data "
        )

        findViewById<TextView>(R.id.I1).text = buildParagraphText(consentData)

        // When the flag is false the button is removed from layout and never gets a click
        // listener.
        if (!consentData.showNotificationButton) {
            findViewById<MaterialButton>(R.id.J1).visibility = View.GONE
        } else {
            // The flow is cast to EmailFlow, so a flow of another type would throw
            // ClassCastException on click.
            findViewById<MaterialButton>(R.id.J1).setOnClickListener {
                (ConsentFlowManager.getInstance(application).getFlow(FlowType.EMAIL) as EmailFlow).start(this)
            }
        }
        // A null image resource leaves the image view as the layout defines it.
        consentData.topImageRes?.also {
            findViewById<ImageView>(R.id.K1).setImageResource(it)
        }
        findViewById<MaterialButton>(R.id.H1).setOnClickListener {
            ConsentFlowManager.getInstance(application)
                .getFlow(FlowType.EMAIL).onResult(FlowResult.CONSENT_ACCEPTED)
            finish()
        }
    }

    fun buildParagraphText(data: ConsentPrestantionData): String {
        // Each paragraph gets a leading tab, and each after the first gets a blank line before it:
        // ["A", "B"] gives "\tA\n\n\tB", and an empty list gives an empty string.
        return data.paragraphList.foldIndexed(
            initial = "",
            operation = { index, acc, s ->
                if (index > 0) "$acc\n\n\t$s" else "$acc\t$s"
            }
        )
    }
}
