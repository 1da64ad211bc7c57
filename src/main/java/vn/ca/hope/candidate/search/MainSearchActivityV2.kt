package vn.ca.hope.candidate.search

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import viewmodel.FilterViewModel

class MainSearchActivityV2 : Hilt_MainSearchActivityV2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558479)
        val navHostFragment = supportFragmentManager.findFragmentById(2131363243) as NavHostFragment
        navHostFragment.navController
        // The returned instance is not kept; the call only creates the activity-scoped
        // FilterViewModel.
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }
}
