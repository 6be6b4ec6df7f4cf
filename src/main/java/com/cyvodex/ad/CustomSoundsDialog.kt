/*
 * A dialog fragment that lists ten notification sounds as separate radio rows, previews a tapped
 * sound, and stores the chosen one. Each time the dialog resumes, it fills the row labels,
 * attaches the click listeners and subscribes to the repository's stored sound, which checks the
 * matching row without playing it. Taps go through applySound, which keeps exactly one row
 * checked. Save reads selectedSound back from the radio state, writes it to the repository and
 * dismisses. The view binding only exists between onCreateView and onDestroyView.
 */
package com.cyvodex.ad

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import com.cyvodex.ad.NotificationRepository.NotificationType2 as NotificationType
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.waterdrinking.R

/**
Dialog with list of available sounds
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class CustomSoundsDialog : Hilt_CustomSoundsDialog<AdvancedSettingsViewModel>() {
    /**
     * Scoped to the activity, so this dialog shares the same view model instance as the screen
     * that opens it.
     */
    override val viewModel by activityViewModels<AdvancedSettingsViewModel>()

    /**
     * Backing field for the binding; the non-null getter throws if it is read before onCreateView
     * or after onDestroyView.
     */
    private var _binding: DialogCustomSoundsBinding? = null
    val binding: DialogCustomSoundsBinding
        get() = _binding!!

    /**
     * For example, "echo_droplet" becomes "Echo droplet": underscores turn into spaces and only
     * the first character is upper-cased.
     */
    fun String.formatResourceName(): String = replace("_", " ").capitalize()

    /**
     * Checks the rows in a fixed order and returns the first one that is checked. Throws if no row
     * is checked, which can happen when Save is tapped before applySound has ever run.
     */
    val selectedSound: NotificationType
        get() = when {
            binding.soundNone.radioButton.isChecked -> NotificationType.NONE
            binding.soundBell.radioButton.isChecked -> NotificationType.BELL
            binding.soundBlop.radioButton.isChecked -> NotificationType.BLOP
            binding.soundBong.radioButton.isChecked -> NotificationType.BONG
            binding.soundClick.radioButton.isChecked -> NotificationType.CLICK
            binding.soundEchoDroplet.radioButton.isChecked -> NotificationType.ECHO_DROPLET
            binding.soundMarioDroplet.radioButton.isChecked -> NotificationType.MARIO_DROPLET
            binding.soundShipBell.radioButton.isChecked -> NotificationType.SHIP_BELL
            binding.soundSimpleDroplet.radioButton.isChecked -> NotificationType.SIMPLE_DROPLET
            binding.soundTinyDroplet.radioButton.isChecked -> NotificationType.TINY_DROPLET
            else -> throw Exception(" invalid custom sound ")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        // The style is stored here and takes effect when DialogFragment builds the dialog, which
        // happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.h)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCustomSoundsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each preview creates its own player and releases it when playback completes, so rapid taps
     * can play several sounds at once.
     */
    fun playSound(uri: Uri) {
        val mediaPlayer = MediaPlayer.create(context, uri)
        mediaPlayer.setOnCompletionListener {
            mediaPlayer.release()
        }
        mediaPlayer.start()
    }

    /**
     * The rows are independent radio buttons, not one RadioGroup. Clearing all ten and then
     * checking the one that matches customSoundName is what makes them behave as a single choice.
     * Every call, including those driven by the repository, first marks a pending log on the view
     * model.
     */
    fun applySound(customSoundName: NotificationType, shouldPlaySound: Boolean) {
        viewModel.markPendingLog()
        binding.soundNone.radioButton.isChecked = false
        binding.soundBell.radioButton.isChecked = false
        binding.soundBlop.radioButton.isChecked = false
        binding.soundBong.radioButton.isChecked = false
        binding.soundClick.radioButton.isChecked = false
        binding.soundEchoDroplet.radioButton.isChecked = false
        binding.soundMarioDroplet.radioButton.isChecked = false
        binding.soundShipBell.radioButton.isChecked = false
        binding.soundSimpleDroplet.radioButton.isChecked = false
        binding.soundTinyDroplet.radioButton.isChecked = false
        when (customSoundName) {
            NotificationType.NONE -> binding.soundNone.radioButton.isChecked = true
            NotificationType.BELL -> binding.soundBell.radioButton.isChecked = true
            NotificationType.BLOP -> binding.soundBlop.radioButton.isChecked = true
            NotificationType.BONG -> binding.soundBong.radioButton.isChecked = true
            NotificationType.CLICK -> binding.soundClick.radioButton.isChecked = true
            NotificationType.ECHO_DROPLET -> binding.soundEchoDroplet.radioButton.isChecked = true
            NotificationType.MARIO_DROPLET -> binding.soundMarioDroplet.radioButton.isChecked = true
            NotificationType.SHIP_BELL -> binding.soundShipBell.radioButton.isChecked = true
            NotificationType.SIMPLE_DROPLET -> binding.soundSimpleDroplet.radioButton.isChecked = true
            NotificationType.TINY_DROPLET -> binding.soundTinyDroplet.radioButton.isChecked = true
        }
        if (shouldPlaySound) {
            val soundUri =
                Uri.parse("android.resource://" + requireContext().packageName + "/raw/" + customSoundName.resourceName)
            playSound(soundUri)
        }
    }


    /**
     * The repository stream is read on the io scheduler and delivered on the main thread.
     * autoDispose(scope()) ends the subscription at the lifecycle event that mirrors the one where
     * it started; because this runs in onResume, it ends at onPause. Each emission re-checks the
     * stored sound, which overrides any unsaved tap.
     */
    fun observeSoundChanges() {
        viewModel.notificationRepository.observeCustomSound()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                applySound(it, false)
            }
    }

    /**
     * The None label comes from a string resource; the other nine labels come from the raw
     * resource entry names, formatted for display.
     */
    fun bindLabels() {
        binding.soundNone.label.text = getString(R.string.i2)
        binding.soundBell.label.text =
            resources.getResourceEntryName(R.raw.a).formatResourceName()
        binding.soundBlop.label.text =
            resources.getResourceEntryName(R.raw.b).formatResourceName()
        binding.soundBong.label.text =
            resources.getResourceEntryName(R.raw.c).formatResourceName()
        binding.soundClick.label.text =
            resources.getResourceEntryName(R.raw.d).formatResourceName()
        binding.soundEchoDroplet.label.text =
            resources.getResourceEntryName(R.raw.e).formatResourceName()
        binding.soundMarioDroplet.label.text =
            resources.getResourceEntryName(R.raw.f).formatResourceName()
        binding.soundShipBell.label.text =
            resources.getResourceEntryName(R.raw.h).formatResourceName()
        binding.soundSimpleDroplet.label.text =
            resources.getResourceEntryName(R.raw.i).formatResourceName()
        binding.soundTinyDroplet.label.text =
            resources.getResourceEntryName(R.raw.j).formatResourceName()
    }

    fun bindClickListeners() {
        // None passes false for shouldPlaySound, so nothing is played for it; every other row
        // plays a preview.
        binding.soundNone.radioButton.setOnClickListener { applySound(NotificationType.NONE, false) }
        binding.soundBell.radioButton.setOnClickListener { applySound(NotificationType.BELL, true) }
        binding.soundBlop.radioButton.setOnClickListener { applySound(NotificationType.BLOP, true) }
        binding.soundBong.radioButton.setOnClickListener { applySound(NotificationType.BONG, true) }
        binding.soundClick.radioButton.setOnClickListener { applySound(NotificationType.CLICK, true) }
        binding.soundEchoDroplet.radioButton.setOnClickListener { applySound(NotificationType.ECHO_DROPLET, true) }
        binding.soundMarioDroplet.radioButton.setOnClickListener { applySound(NotificationType.MARIO_DROPLET, true) }
        binding.soundShipBell.radioButton.setOnClickListener { applySound(NotificationType.SHIP_BELL, true) }
        binding.soundSimpleDroplet.radioButton.setOnClickListener { applySound(NotificationType.SIMPLE_DROPLET, true) }
        binding.soundTinyDroplet.radioButton.setOnClickListener { applySound(NotificationType.TINY_DROPLET, true) }

        // The pending log is flushed before the new sound is stored and the dialog is dismissed.
        binding.saveButton.setOnClickListener {
            viewModel.flushPendingLog()
            viewModel.notificationRepository.setCustomSound(selectedSound)
            dismiss()
        }

        binding.closeButton.setOnClickListener { // Back or close button clicked
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This runs again on every resume. setOnClickListener replaces any earlier listener, and the
     * previous subscription was disposed at pause, so listeners and subscriptions do not stack up.
     */
    override fun onResume() {
        super.onResume()
        bindLabels()
        bindClickListeners()
        observeSoundChanges()
    }


    companion object Factory {
        fun create() = CustomSoundsDialog()
    }
}
