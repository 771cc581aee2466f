/*
 * Inflates every listed binding under Robolectric into a fresh FrameLayout, with attach set to
 * true. It then checks that the binding's root is the view the parent received. Any exception from
 * an inflate call fails the test at the first binding that throws.
 */
package app.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import app.binding2.*
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every layout holds each view its binding looks up, with the type the binding casts to. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test fun everyLayoutInflatesThroughItsBinding() {
        // Layouts that read the app theme's attributes need AppTheme, so the bare application
        // context is wrapped and those attributes resolve against that theme.
        val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val bindings = listOf<(LayoutInflater, ViewGroup?, Boolean) -> ViewBinding>(
            CardInfoBinding::inflate, CardItemBinding::inflate, CheckBoxItemBinding::inflate,
            CheckableCardBinding::inflate, CheckboxRowBinding::inflate, DetailScreenBinding::inflate,
            DrawerMainBinding::inflate, HomeScreenBinding::inflate, ListAnimationBinding::inflate,
            ListScreenBinding::inflate, LottieToolbarBinding::inflate, PagerLayoutBinding::inflate,
            PrimaryLayoutBinding::inflate, RadioGroupBinding::inflate, ScreenHeaderBinding::inflate,
            ScreenMainBinding::inflate, ScrollContentBinding::inflate, SecondaryLayoutBinding::inflate,
            ToggleRowBinding::inflate, ToolbarPhotoBinding::inflate, VideoPlayerBinding::inflate,
            CardSwitchBinding::inflate, DetailRowBinding::inflate, ItemActionBinding::inflate,
            PhotoViewerBinding::inflate, RecyclerRefreshBinding::inflate, RootLayoutBinding::inflate,
            TabbedToolbarBinding::inflate,
        )
        for (inflate in bindings) {
            val parent = FrameLayout(context)
            // The parent starts empty, so its first child after the inflate can only be the view
            // this binding added.
            assertSame(parent.getChildAt(0), null)
            assertSame(inflate(inflater, parent, true).root, parent.getChildAt(0))
        }
    }
}
