/*
 * Holds RecyclerView holders for a browse screen, each showing one category as a paged list of job
 * items. A holder's bind creates an adapter, starts one coroutine that builds a Pager flow for the
 * category's list_code, and launches a second coroutine that collects the stored flow into that
 * adapter. Before the new collector starts, bind cancels any collector left from an earlier bind.
 * SuggestJobHolder shows items in a padded ViewPager2 and runs a request task for each selected
 * page. NormalJobHolder uses a horizontal RecyclerView and routes its subtitle click by list code.
 */
package vn.ca.hope.candidate.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.databinding.RelativeRecyclerBinding
import app.databinding.TabTitlesPagerBinding
import app.jobs.list.ItemAdapter
import app.jobs.list.SearchResultAdapter
import app.paging.SuggestJobPagingSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import repository.CandidateRepository
import vn.ca.hope.candidate.base.ServerRequestTask
import vn.ca.hope.candidate.home.activities.AllJobActivity
import vn.ca.hope.candidate.home.activities.BrowseJobActivity
import vn.ca.hope.candidate.home.activities.WebActivity
import vn.ca.hope.candidate.nearby.NearbyActivity
import vn.ca.hope.candidate.objects.browse.CategoryObj
import vn.ca.hope.candidate.objects.browse.ItemObj

abstract class BaseViewHolder(
    binding: ViewBinding,
) : RecyclerView.ViewHolder(
    binding.root,
) {
    private var categoryClickListener: ((view: View, item: CategoryObj, position: Int) -> Unit)? =
        null
    private var itemClickListener: ((view: View, item: Any, position: Int) -> Unit)? = null
    /**
     * Stored flow that SuggestJobHolder's collector reads; a coroutine in bind sets it.
     */
    private var pagingData: Flow<PagingData<ItemObj>>? = null
    fun getPagingData(): Flow<PagingData<ItemObj>>? {
        return pagingData
    }

    fun setPagingData(pagingData: Flow<PagingData<ItemObj>>?) {
        this.pagingData = pagingData
    }

    fun clearItemClickListener() {
        this.itemClickListener = null
    }

    fun clearCategoryClickListener() {
        this.categoryClickListener = null
    }

    /**
     * Each call builds a new Pager with pages of 10 items, whose factory makes a fresh
     * SuggestJobPagingSource for each load generation; the returned flow does no work until
     * something collects it.
     */
    fun createPagingData(
        context: Context,
        candidateId: String,
        listCode: String,
        reponsitory: CandidateRepository
    ): Flow<PagingData<ItemObj>> {
        return Pager(PagingConfig(pageSize = 10)) {
            SuggestJobPagingSource(
                reponsitory,
                context,
                candidateId,
                listCode
            )
        }.flow
    }

    class SuggestJobHolder(
        private val binding: TabTitlesPagerBinding,
        private val lifecycle1: Lifecycle,
        private val lifeCycle2: LifecycleCoroutineScope,
        val candidateId: String,
        private val mActivity: Activity
    ) : BaseViewHolder(binding) {
        /**
         * Handle of the coroutine feeding the adapter; it is cancelled on rebind so a recycled
         * holder stops collecting the previous category's flow.
         */
        private var collectJob: Job? = null
        /**
         * Kept so that bind can unregister the callback it added last time; without this,
         * ViewPager2 would gather one more callback on every rebind, and each one would fire on a
         * page change.
         */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(obj: CategoryObj, browseReponsitory: CandidateRepository) {
            val listCode = obj.list_code
            binding.firstText.text = obj.list_name
            val adapter = SearchResultAdapter(mActivity)
            val viewPager = binding.pager
            viewPager.adapter = adapter
            lifecycle1.coroutineScope.launch {
                setPagingData(
                    createPagingData(viewPager.context, candidateId, listCode, browseReponsitory)
                )
            }
            collectJob?.cancel()
            collectJob = lifeCycle2.launch {
                getPagingData()?.collect {
                    adapter.submitData(it)
                }
            }
            // Turning off clipping and adding 40-pixel side padding lets the neighbouring pages
            // show at the edges.
            viewPager.clipToPadding = false
            viewPager.clipChildren = false
            viewPager.requestTransform()
            binding.pager.setPadding(40, 0, 40, 0)
            val compositePageTransformer = CompositePageTransformer()
            binding.pager.setPageTransformer(compositePageTransformer)
            pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
            binding.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Reads the item at the selected position from the adapter's current snapshot and
                // runs a ServerRequestTask carrying an IgnoreJobRequest for its id.
                override fun onPageSelected(position: Int) {
                    val id = adapter.snapshot().items[position].id
                    ServerRequestTask(
                        mActivity,
                        IgnoreJobRequest(id)
                    ).execute()
                }
            }.also { pageChangeCallback = it })
            // Passes this holder so the companion's onSeeAllClick can reach mActivity; it opens
            // BrowseJobActivity with no extras.
            binding.secondText.setOnClickListener { onSeeAllClick(this) }
        }

        companion object {
            @JvmStatic
            fun onSeeAllClick(holder: SuggestJobHolder) {
                val intent = Intent(holder.mActivity, BrowseJobActivity::class.java)
                holder.mActivity.startActivity(intent)
            }
        }
    }

    class NormalJobHolder(
        private val binding: RelativeRecyclerBinding,
        private val lifecycle1: Lifecycle,
        private val lifeCycle2: LifecycleCoroutineScope,
        val candidateId: String,
        private val mActivity: Activity
    ) : BaseViewHolder(binding) {
        /**
         * Separate from the base class's pagingData; this holder reads and writes only this field.
         */
        private var pagingData: Flow<PagingData<ItemObj>>? = null
        private var collectJob: Job? = null
        fun bind(
            item: CategoryObj,
            browseReponsitory: CandidateRepository,
        ) {
            val listCode = item.list_code
            binding.titleText.text = item.list_name
            val style = item.style
            val adapter = ItemAdapter(mActivity, style)
            val secondRecycler = binding.recyclerView
            // Horizontal and not reversed, so the category's items scroll sideways from the start.
            val mLayoutManager =
                LinearLayoutManager(secondRecycler.context, LinearLayoutManager.HORIZONTAL, false)
            secondRecycler.layoutManager = mLayoutManager
            secondRecycler.adapter = adapter
            lifecycle1.coroutineScope.launch {
                pagingData = createPagingData(
                    secondRecycler.context,
                    candidateId,
                    listCode,
                    browseReponsitory
                )
            }
            // Cancels the previous bind's collector before starting one for this bind's adapter.
            collectJob?.cancel()
            collectJob = lifeCycle2.launch {
                pagingData?.collect {
                    adapter.submitData(it)
                }
            }
            binding.subtitleText.setOnClickListener(CategoryClickListener(item, this))
        }

        companion object {
            @JvmStatic
            fun onItemClick(item: CategoryObj, holder: NormalJobHolder) {
                val mActivity = holder.mActivity
                if ("news" == item.list_code) WebActivity.openWithMode(
                    mActivity,
                    "https://careers.example/blog/",
                    2
                ) else if ("nearby" == item.list_code) {
                    val intent = Intent(mActivity, NearbyActivity::class.java)
                    mActivity.startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.setClass(mActivity, AllJobActivity::class.java)
                    intent.putExtra("list_code", item.list_code)
                    intent.putExtra("list_name", item.list_name)
                    mActivity.startActivity(intent)
                }
            }
        }
    }
}
