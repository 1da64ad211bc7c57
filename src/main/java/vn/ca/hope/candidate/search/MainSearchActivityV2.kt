/*
 * Sets up the search screen by inflating the layout that holds the navigation host, looking up
 * that host, and creating the filter view model.
 */
package vn.ca.hope.candidate.search

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import viewmodel.FilterViewModel
import vn.ca.hope.candidate.R

class MainSearchActivityV2 : Hilt_MainSearchActivityV2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_search)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostSearch) as NavHostFragment
        navHostFragment.navController
        // The view model is created in the activity's store, so later lookups scoped to this
        // activity receive the same instance.
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }
}
