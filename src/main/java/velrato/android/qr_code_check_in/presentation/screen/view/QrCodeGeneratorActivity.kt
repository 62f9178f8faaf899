/*
 * Displays a full-screen check-in QR code and acts as the presenter's view. onCreate inflates the
 * layout, injects the presenter and helpers, moves the cancel button below the status bar,
 * attaches itself to the presenter, applies the brand color, blocks screenshots and raises
 * brightness. Each onResume asks the presenter to load data and each onPause clears its
 * subscriptions, so loading starts again whenever the screen returns. The presenter drives the UI
 * through the loader, QR, logo and error callbacks. The QR size and club-member options come from
 * intent extras.
 */
package velrato.android.qr_code_check_in.presentation.screen.view

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import velrato.android.common.data.qr.QrCodeGenerator
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.PromptDialogDismissListener
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.qr_code_check_in.injection.InjectorQrCodeCheckIn
import velrato.android.qr_code_check_in.injection.component.QrCodeCheckInActivityComponent
import velrato.android.qr_code_check_in.presentation.screen.presenter.QrCodeGeneratorPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_qr_code_generator.*

import javax.inject.Inject

class QrCodeGeneratorActivity : BaseActivity(), QrCodeGeneratorPresenter.View {

  companion object {
    // qr code size from pixel-per-cent unit. default = 80%. qr code will never be less than 20% of screen width
    const val BUNDLE_EXTRAS_QR_SIZE = "qr_code_size"
    // whether to use the club member id
    const val BUNDLE_EXTRAS_CLUB_MEMBER = "use_club_member_id"
  }

  /**
   * Filled by the inject call in onCreate; these are lateinit, so reading any of them before that
   * throws.
   */
  @Inject lateinit var presenter: QrCodeGeneratorPresenter
  @Inject lateinit var qrCodeGenerator: QrCodeGenerator
  @Inject lateinit var imageLoader: ImageLoader

  @Inject lateinit var dialogFactory: DialogFactory

  /**
   * Uses the given percentage, else the intent extra, else 80, then clamps it to 20..80, so 95
   * becomes 80 and 10 becomes 20.
   */
  override fun setQrCodeSize(widthPercentage: Int?) {
    val defaultSize = 80
    val maxSize = 80
    val minSize = 20

    val size = widthPercentage ?: intent.getIntExtra(BUNDLE_EXTRAS_QR_SIZE, defaultSize)
    val correctedSizePercentage = when {
      size < minSize -> minSize
      else -> Math.min(maxSize, size)
    }

    val displayMetrics = DisplayMetrics()
    val windowManager = getSystemService(WINDOW_SERVICE) as android.view.WindowManager
    val display = windowManager.defaultDisplay
    display.getMetrics(displayMetrics)
    // The width is divided before it is multiplied, so on a 1080 px wide screen 80% gives 10 * 80
    // = 800 px; width and height are equal, so the view is square.
    val qrSize = (displayMetrics.widthPixels / 100) * correctedSizePercentage
    // Assumes qr_code sits in a FrameLayout; reassigning the params applies the new size.
    val layoutParams = qr_code.layoutParams as FrameLayout.LayoutParams
    layoutParams.width = qrSize
    layoutParams.height = qrSize
    qr_code.layoutParams = layoutParams
  }

  /**
   * Affects only this window; the attributes must be reassigned for the change to take effect.
   */
  fun maximizeBrightness() {
    val brightnessParams = window.attributes
    brightnessParams.screenBrightness = 1.00f
    window.attributes = brightnessParams
  }

  fun setSecureFlag() {
    // FLAG_SECURE prevents screenshots
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE)
  }

  fun applyBrandColor(brandColor: Int) {
    screen_container.setBackgroundColor(brandColor)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_qr_code_generator)
    InjectorQrCodeCheckIn.get<QrCodeCheckInActivityComponent>(this).inject(this)
    setSystemUI(BaseActivity.SystemUiDisplayOptions.LIGHT_TRANSPARENT_STATUSBAR_LIGHT_TRANSPARENT_NAV)

    cancel_button.setOnClickListener {
      finish()
    }

    // account for status bar size
    val parms = cancel_button.layoutParams as ConstraintLayout.LayoutParams
    // The transparent status bar set above lets content draw under it, so its height is added to
    // the top margin; the right and bottom margins become 0.
    parms.setMargins(
        parms.leftMargin,
        parms.topMargin + resources.getStatusBarHeight(),
        0, 0
    )
    cancel_button.layoutParams = parms

    // Attaching the view here makes it available before loadData runs in onResume.
    presenter.view = this
    applyBrandColor(presenter.primaryColor.color)

    setSecureFlag()
    maximizeBrightness()
  }

  override fun onResume() {
    super.onResume()

    presenter.loadData()
  }

  override fun onPause() {
    super.onPause()

    // Drops pending work so that no callbacks reach the paused screen; onResume reloads.
    presenter.subscriptions.clear()
  }

  override fun showQrCode(data: String) {
    // Generates a 512 px bitmap using the lowest QR error correction level.
    qr_code.setImageBitmap(qrCodeGenerator.generate(data, 512, ErrorCorrectionLevel.L, true))
    qr_code_text.show()
  }

  override fun hideQrCode() {
    // Only swaps the caption for the explainer text; the image stays as it was set.
    qr_code_text.text = resources.getString(R.string.resamania_qr_explainer)
  }

  override fun showLoader() {
    loader.show()
    // The caption is hidden while loading and shown again by showQrCode.
    qr_code_text.invisible()
  }

  override fun hideLoader() {
    loader.hide()
  }

  override fun showMessage(imageUrl: String) {
    imageLoader.load(imageUrl).into(club_logo)
  }

  override fun showError(errorMessage: String) {
    val dialog = PromptDialog(dialogFactory.activity, errorMessage)
    PromptDialogDismissListener()
    // OK retries through the presenter and Cancel closes the screen; the cancel listener below
    // also closes it when the dialog is cancelled in any other way.
    dialog.okCancelListener = object : OkCancelDialog.Listener {
      override fun onOkClicked(dialog: Dialog?) {
        presenter.onErrorRetryClicked()
        dialog?.dismiss()
      }

      override fun onCancelClicked(dialog: Dialog?) {
        dialog?.cancel()
        this@QrCodeGeneratorActivity.finish()
      }
    }
    dialog.setOnCancelListener {
      finish()
    }
    dialog.show()
    hideLoader()
  }

  /**
   * False when the extra is absent.
   */
  override fun isClubCheckIn(): Boolean {
    return intent.getBooleanExtra(BUNDLE_EXTRAS_CLUB_MEMBER, false)
  }
}
