/*
 * Displays one image file with a banner ad and lets the user see its details, delete it, share it
 * or recover it, reporting the outcome to the caller as an activity result. The launching intent
 * supplies the path under "filepath_for_View". Its "is_from_gallery" flag picks which of two
 * button sets is shown and wired. Both sets log an analytics event and then route to shared dialog
 * and result helpers. Delete returns RESULT_OK with no data. Recover first goes through a rewarded
 * prompt and returns RESULT_OK with the launching intent flagged "RECOVER".
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.binding.ToolbarPhotoBinding
import app.melbenex.FileUtils
import app.melbenex.hideView
import app.melbenex.showView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import res.DrawableIds
import res.LayoutIds
import res.StyleIds
import res.StringIds
import res.ViewIds
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ViewImageActivity : BaseAdActivity() {

 lateinit var binding: ToolbarPhotoBinding
    /**
     * Both are set in setupLayout before any listener exists, so the dialogs and share action can
     * read them.
     */
    private lateinit var currentFile: File
    private lateinit var filepath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarPhotoBinding.inflate(layoutInflater)
        // FLAG_SECURE keeps the window out of screenshots and screen recordings; it is set before
        // the content view is attached.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.root)
        window.statusBarColor = getColor(android.R.color.black)
        setupLayout()
    }
    private fun setupLayout() {
        val bannerView = bannerHeaderView("VIEW_IMAGE")
        binding.header.addView(bannerView)
        filepath = intent.getStringExtra("filepath_for_View").toString()
        currentFile = File(filepath)
        binding.subtitle.text = currentFile.name
        Glide.with(this)
            .load(filepath)
            .into(binding.photo)
        // Defaults to false, so an intent without the flag opens in recover mode.
        val isGallery = intent.getBooleanExtra("is_from_gallery", false)
        if (isGallery) {
            binding.viewGallery.showView()
            binding.viewRecover.hideView()
            setupGalleryListeners()
        } else {
            binding.viewRecover.showView()
            binding.viewGallery.hideView()
            setupRecoverListeners()
        }
    }
    // Consolidated listeners
    private fun setupGalleryListeners() {
        // Gallery mode: primaryButton deletes and cancelButton shares the file.
        binding.toolbar.setNavigationOnClickListener { onGalleryBackClick(it) }
        binding.image.setOnClickListener { onGalleryDetailsClick(it) }
        binding.primaryButton.setOnClickListener { onGalleryDeleteClick(it) }
        binding.cancelButton.setOnClickListener { onShareClick(it) }
    }
    private fun setupRecoverListeners() {
       // Recover mode: secondaryButton deletes and actionButton starts the rewarded recover flow.
       binding.toolbar.setNavigationOnClickListener { onRecoverBackClick(it) }
       binding.image.setOnClickListener { onRecoverDetailsClick(it) }
       binding.secondaryButton.setOnClickListener { onRecoverDeleteClick(it) }
       binding.actionButton.setOnClickListener { onRecoverClick(it) }
    }

    // Button click handlers
    private fun onGalleryBackClick(view: View) {
        logGAEvents(this, "VIEW_IMG_BACK")
        finish()
    }
    private fun onGalleryDetailsClick(view: View) {
        logGAEvents(this, "VIEW_IMG_DETAILS")
        showDetailsDialog()
    }
    private fun onGalleryDeleteClick(view: View) {
        logGAEvents(this, "VIEW_IMG_DELETE")
        showDeleteDialog()
    }
    private fun onShareClick(view: View) {
        logGAEvents(this, "VIEW_IMG_SHARE")
        shareFile(filepath)
    }
    private fun onRecoverBackClick(view: View) {
        logGAEvents(this, "VIEW_IMG_BACK")
        finish()
    }
    private fun onRecoverDetailsClick(view: View) {
        logGAEvents(this, "VIEW_IMG_DETAILS")
        showDetailsDialog()
    }
    private fun onRecoverDeleteClick(view: View) {
        logGAEvents(this, "VIEW_IMG_DELETE")
        showDeleteDialog()
    }
    private fun onRecoverClick(view: View) {
        logGAEvents(this, "VIEW_IMG_RECOVER")
        // Only the callback's onFeatureAccess leads to a result; the prompt decides whether that
        // happens.
        RewardedUtils(this).showRewardedAndContinuePrompt(
            "REWARDED_FEATURE_1",
            DrawableIds.recoverPromptIcon,
            FeatureAccessCallback(this)
        )
    }
    /**
     * Holds the activity explicitly, so the rewarded flow can show the spinner and return the
     * recover result.
     */
    private class FeatureAccessCallback(
        private val activity: ViewImageActivity
    ) : RewardedUtils.RewardedContinueCallback {
        override fun onFeatureAccess() {
            activity.binding.progressBar.showView()
            activity.sendRecoveredResult()
        }
        /**
         * Leaves the activity open with nothing changed.
         */
        override fun onCrossAccess() = Unit
    }

    // Delete dialog
    private fun showDeleteDialog() {
        // Made non-cancelable below, so only its two buttons can close it.
        val dialog = Dialog(this, StyleIds.dialogStyle)
        dialog.setContentView(LayoutIds.dialogDelete)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val ok = dialog.findViewById<AppCompatButton>(ViewIds.deleteConfirmButton)
        val cancel = dialog.findViewById<AppCompatButton>(ViewIds.deleteCancelButton)
        val title = dialog.findViewById<TextView>(ViewIds.dialogTitle)
        val subtitle = dialog.findViewById<TextView>(ViewIds.dialogMessage)
        val bottomContainer = dialog.findViewById<LinearLayout>(ViewIds.dialogAdContainer)
        // A second banner for the "VIEW_IMAGE" placement, shown inside the dialog.
        val bannerView = AHandler.getInstance().getBannerRectangle(this, "VIEW_IMAGE")
        bottomContainer.addView(bannerView)
        title.text = getString(StringIds.deleteDialogTitle)
        subtitle.text = getString(StringIds.deleteDialogMessage)


        ok.setOnClickListener { onDeleteConfirmClick(dialog, it) }
        cancel.setOnClickListener { onDeleteCancelClick(dialog, it) }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The caller gets RESULT_OK with no data, which tells this path apart from recover, whose
     * result intent carries RECOVER.
     */
    private fun onDeleteConfirmClick(dialog: Dialog, view: View) {
        finishWithResult()
        dialog.dismiss()
    }

    private fun onDeleteCancelClick(dialog: Dialog,view: View) {
        dialog.dismiss()
    }

    // Details dialog
    private fun showDetailsDialog() {
        val dialog = Dialog(this,  StyleIds.dialogStyle)
        dialog.setContentView(LayoutIds.dialogDetails)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val photo = dialog.findViewById<ShapeableImageView>(ViewIds.detailsImage)
        val title = dialog.findViewById<TextView>(ViewIds.detailsName)
        val subtitle = dialog.findViewById<TextView>(ViewIds.detailsPath)
        val resolution = dialog.findViewById<TextView>(ViewIds.detailsResolution)
        val time = dialog.findViewById<TextView>(ViewIds.detailsDate)
        val fileSize = dialog.findViewById<TextView>(ViewIds.detailsSize)
        val format = dialog.findViewById<TextView>(ViewIds.detailsFormat)
        // Header-only decode, so the size is known without loading the pixels.
        val imageDimension = getImageDimensions()
        val formatDate = formatFileDate(currentFile)
        Glide.with(this)
            .load(filepath)
            .into(photo)
        title.text = currentFile.name
        subtitle.text = filepath
        fileSize.text = FileUtils.formatFileSize(this, currentFile.length())
        time.text = formatDate
        // Shown as width*height, for example "4000*3000". Both values are -1 when BitmapFactory
        // cannot decode the file.
        resolution.text = "${imageDimension[0]}*${imageDimension[1]}"
        // Unlike the delete dialog, this one closes on back or an outside tap.
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun getImageDimensions(): IntArray {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filepath, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    private fun formatFileDate(file: File): String {
        val lastModified = Date(file.lastModified())
        // Three-letter month, two-digit day and four-digit year. Locale.US keeps the month name in
        // English on every device. A missing file has lastModified 0, which formats as the epoch
        // date.
        val dateFormat = SimpleDateFormat("MMM dd yyyy", Locale.US)
        return dateFormat.format(lastModified)
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun sendRecoveredResult() {
        // apply changes the launching intent itself and returns it, so the result carries the
        // original extras, including filepath_for_View, plus RECOVER = true.
        val resultIntent = intent.apply {
            putExtra("RECOVER", true)
        }
        setResult(RESULT_OK, resultIntent)
        // Hides the spinner that onFeatureAccess showed just before this call.
        binding.progressBar.hideView()
        finish()
    }
}
