/*
 * Hosts the app-restore screen: each creation swaps a new AppRestoreFragment into the fragment
 * container and sets the action-bar title.
 */
package com.tools.apprecovery.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.restore.AppRestoreFragment
import com.tools.apprecovery.R

class AppRecoveryActivity : AppCompatActivity(){

    var container:LinearLayout? = null

    /**
     * The title doubles as the fragment tag; commit applies asynchronously, and after recreation
     * any restored fragment is replaced by a new one.
     */
    private fun showFragment(fragment: Fragment, title: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, title)
            .commit()

        supportActionBar?.title = title
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout)

        window.statusBarColor = getColor(android.R.color.white)

        showFragment(AppRestoreFragment(),resources.getString(R.string.recoveryTitle))
        container = findViewById(R.id.container)
    }


}
