/*
 * Shows a three-page swipeable tutorial with a row of dot indicators and a banner ad. It finishes
 * with RESULT_OK once the user skips or steps past the last page. onCreate inflates the layout and
 * calls setupTutorial. That method builds the page list, creates one dot per page, hands the list
 * to the adapter and then wires the listeners. Page changes repaint the dots, and both exit paths
 * record in GCMPreferences that the tutorial was shown before finishing.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagerLayoutBinding
import app.recovery.ui.TutorialAdapter
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.TutorialItem
import engine.app.fcm.GCMPreferences
import res.DrawableIds
import res.StringIds
import res.ViewIds

class TutorialActivity : BaseAdActivity() {

 private lateinit var binding: PagerLayoutBinding
    private lateinit var tutorialAdapter: TutorialAdapter
    /**
     * Pages in display order; its size sets both the number of indicator dots and the adapter's
     * item count, so the two stay equal.
     */
    private lateinit var list: ArrayList<TutorialItem>
    private lateinit var viewPager: ViewPager2
    private lateinit var indicatorsContainer: LinearLayout
    private lateinit var gcmPreferences: GCMPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= PagerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.white)
        }

        setupTutorial()
    }

 @SuppressLint("WrongViewCast")
 fun setupTutorial() {
        // Banner ad for the "TUTORIAL_PAGE" placement, placed at the top of the screen.
        val bannerView = bannerRectangleView("TUTORIAL_PAGE")
        binding.header.addView(bannerView)
        // Created before setupListeners runs, because both exit click handlers write the shown
        // flag through it.
        gcmPreferences = GCMPreferences(this)

        list = ArrayList()
        list.add(
            TutorialItem(
                getString(StringIds.tutorialTitleOne),
                getString(StringIds.tutorialDescriptionOne),
                resources.getDrawable(DrawableIds.tutorialImageOne,  null)
            )
        )
        list.add(
            TutorialItem(
                getString(StringIds.tutorialTitleTwo),
                getString(StringIds.tutorialDescriptionTwo),
                resources.getDrawable(DrawableIds.tutorialImageTwo,  null)
            )
        )
        list.add(
            TutorialItem(
                getString(StringIds.tutorialTitleThree),
                getString(StringIds.tutorialDescriptionThree),
                resources.getDrawable(DrawableIds.tutorialImageThree,  null)
            )
        )

        // Setup indicators
        val indicatorsCount = list.size
        // One slot per page, filled in the loop below.
        val indicators = arrayOfNulls<ImageView>(indicatorsCount)
        indicatorsContainer = findViewById(ViewIds.indicatorsContainer)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Margins are in pixels: 10 on each side, so neighbouring dots end up 20 px apart.
        layoutParams.setMargins(10, 0, 10, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(applicationContext)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    DrawableIds.indicatorUnselected
                )
            )
            indicators[i]?.layoutParams = layoutParams
            indicatorsContainer.addView(indicators[i])
        }
        // Must come after the loop, since updateIndicators walks the container's children; with
        // none added yet it would paint nothing. Position 0 matches the pager's starting page.
        updateIndicators(0)

        // Setup ViewPager
        viewPager = findViewById(ViewIds.viewPager)
        tutorialAdapter = TutorialAdapter()
        tutorialAdapter.setList(list)
        viewPager.adapter = tutorialAdapter

        // Setup listeners
        setupListeners()
    }

    private fun setupListeners() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Fires both for swipes and for setCurrentItem from the icon button, so the dots
                // always follow the visible page.
                updateIndicators(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        // Advances one page until the last one, then finishes. With 3 pages at position 2, 2 + 1 <
        // 3 is false, so the tutorial is marked shown and the activity returns RESULT_OK.
        binding.icon.setOnClickListener { v ->
            if (viewPager.currentItem + 1 < tutorialAdapter.itemCount) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            } else {
                // This is the last item, so instead of moving to the next, we finish the activity
                gcmPreferences.setIsTutorialShown(true)
                setResult(RESULT_OK)
                finish()
            }
        }

        // Skip path: ends the tutorial from any page with the same result as finishing the last
        // page.
        binding.title.setOnClickListener { v ->
           gcmPreferences.setIsTutorialShown(true)
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Paints the dot at position as selected and every other dot as unselected. A position outside
     * 0 until childCount leaves all dots unselected. Every child of the container must be an
     * ImageView, or the cast throws.
     */
    private fun updateIndicators(position: Int) {
        for (i in 0 until indicatorsContainer.childCount) {
            val imageView = indicatorsContainer.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        DrawableIds.indicatorSelected
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        DrawableIds.indicatorUnselected
                    )
                )
            }
        }
    }

}
