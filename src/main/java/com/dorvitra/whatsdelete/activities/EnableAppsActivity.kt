/*
 * Shows the list of predefined apps, and the toolbar back arrow and the back button both close the
 * screen. onCreate inflates the binding and creates the NotificationHelper before calling setupUi,
 * which needs both. setupUi turns the helper on, then observes the repository's app list and fills
 * the RecyclerView from it. Results of block prompts started from the list come back through
 * onActivityResult to whichever adapter is current.
 */
package com.dorvitra.whatsdelete.activities

import adapter.PredefinedAppsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvitra.whatsdelete.R
import com.dorvitra.whatsdelete.model.PredefinedApps
import app.binding2.ActivityEnableAppsBinding
import app.repository.PredefinedAppsRepository
import app.status.NotificationHelper

class EnableAppsActivity : BaseActivity() {
    private var binding: ActivityEnableAppsBinding? = null
    private var notificationHelper: NotificationHelper? = null
    private var repository: PredefinedAppsRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnableAppsBinding.inflate(
            layoutInflater
        )
        setContentView(binding?.getRoot())
        setSupportActionBar(binding?.toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back))
        notificationHelper = NotificationHelper(this)
        setupUi()
    }

    fun setupUi() {
        if (notificationHelper != null) {
            // Enabling is forced each time the screen is built, and setEnabled is only called when
            // the helper reports it as off.
            if (!notificationHelper!!.isEnabled()) {
                notificationHelper!!.setEnabled(true)
            }
        }
        binding?.recyclerView?.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        repository = PredefinedAppsRepository(this)
        // allApps must not be null here, or the !! throws before anything is observed.
        repository!!.allApps!!.observe(
            this
        ) { mediaList ->
            if (mediaList != null && !mediaList.isEmpty()) {
                // A null or empty emission keeps the previous adapter, while each non-empty one
                // replaces it with a new adapter.
                val adapter = PredefinedAppsAdapter(this, mediaList as ArrayList<PredefinedApps>)
                binding?.recyclerView?.setAdapter(adapter)
            }
        }
        binding?.backButton?.setOnClickListener { finish() }
    }

    /** The answer of the block prompt that a switch opened goes to the list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, reaches the adapter as false.
        if (requestCode == PredefinedAppsAdapter.BLOCK_REQUEST) {
            (binding?.recyclerView?.adapter as? PredefinedAppsAdapter)?.onBlockPromptResult(resultCode == RESULT_OK)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
