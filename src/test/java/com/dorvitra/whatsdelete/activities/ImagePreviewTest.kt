/*
 * Walks the image preview screen through share, post, download and delete on one saved file. setUp
 * points storage back at the app's folders, registers the image loader's provider and writes a
 * small file under the saved folder. tearDown removes that file and its downloaded copy, and
 * clears the media tab's refresh flag, which the delete sets.
 */
package com.dorvitra.whatsdelete.activities

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.chatlist.MediaFragment
import app.status.AppPaths
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val image = File(AppPaths.savedDir, "photo.jpg")

    @Before
    fun setUp() {
        ChatUi.useAppStorage()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        image.parentFile!!.mkdirs()
        // The content is not a real image, so the test checks only paths, intents and copied
        // bytes.
        image.writeText("jpeg bytes")
    }

    @After
    fun tearDown() {
        image.delete()
        MediaFragment.refreshOnResume = false
        File(AppPaths.statusDir, image.name).delete()
    }

    @Test
    fun sharesPostsDownloadsAndDeletesTheImage() {
        val intent = Intent(app, ImagePreview::class.java).putExtra("fileuri", image.path).putExtra("boolean_videogallery", false)
        val preview = Robolectric.buildActivity(ImagePreview::class.java, intent).setup().get()

        preview.binding.imageThree.performClick()
        // Share starts a chooser, so the share intent itself is read from the chooser's
        // EXTRA_INTENT.
        val shared = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", shared.type)
        assertTrue(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("photo.jpg"))

        preview.binding.imageTwo.performClick()
        // Posting first shows a dialog, and the post intent starts only after its OK button is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(res.IdRes.okButton).performClick()
        val posted = shadowOf(preview).nextStartedActivity
        assertEquals("com.whatsapp", posted.`package`)
        assertEquals("content", posted.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        preview.binding.rightImage.performClick()
        // The download screen is built from the intent that was started, so its copy into the
        // status folder actually runs.
        Robolectric.buildActivity(AttachmentDownload::class.java, shadowOf(preview).nextStartedActivity).setup()
        assertEquals("jpeg bytes", File(AppPaths.statusDir, "photo.jpg").readText())

        preview.binding.leftImage.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(res.IdRes.deleteButton).performClick()
        assertFalse(image.exists())
        assertTrue(preview.isFinishing)
        // Deleting sets the shared flag that the media tab reads, and tearDown resets it for later
        // tests.
        assertTrue(MediaFragment.refreshOnResume)
    }
}
