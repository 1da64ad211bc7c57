/*
 * Inflates a data-binding layout once per view lifetime, ties it to the view lifecycle, and then
 * runs the subclass setup hooks in a fixed order. onCreateView builds the binding from
 * getLayoutId, and onViewCreated calls initViews, initData and initObservers. onDestroyView drops
 * the binding, the root view and the cache together.
 */
package vn.ca.hope.candidate.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; binding reads it with !!, so any
     * access outside that window throws.
     */
    private var _binding: VB? = null
    private var rootView: View? = null
    @JvmField
    var cache: LinkedHashMap<Any, Any> = LinkedHashMap()
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initData()
    abstract fun initObservers()

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and reused until the view is destroyed
        if (rootView == null) {
            _binding = DataBindingUtil.inflate<VB>(inflater, getLayoutId(), container, false)
            rootView = _binding!!.root
            _binding!!.lifecycleOwner = viewLifecycleOwner
            _binding!!.executePendingBindings()
            // The root view gets a BaseClickListener built from this fragment and 0.
            _binding!!.root.setOnClickListener(BaseClickListener(this, 0))
        }
        return _binding!!.root
    }

    /**
     * Final so the order stays fixed: views are set up first, data is loaded next, and observers
     * are attached last.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        _binding = null
        clearCache()
    }

    val binding: VB
        get() = _binding!!

    open fun clearCache() {
        cache.clear()
    }

    /**
     * Does nothing when the activity is null or no view has focus, because the window token comes
     * from the focused view.
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val inputManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusedView: View? = activity.currentFocus
        currentFocusedView?.let {
            inputManager.hideSoftInputFromWindow(currentFocusedView.windowToken, DEFAULT_FLAG)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
