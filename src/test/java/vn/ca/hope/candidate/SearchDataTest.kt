/*
 * Drives the search and home-feed paging sources and SearchViewModel through the app's
 * ApiDataSource against a StubServer started for each test. Setup calls get-start through
 * CandidateApiClient and stores the hope token in the session store and the candidate id in a
 * local User, so later calls are sent as that candidate. load() wraps a Refresh with page size 10
 * in runBlocking. The view model test instead idles the main looper until a salary value is
 * published.
 */
package vn.ca.hope.candidate

import androidx.paging.PagingSource
import app.paging.BrowsePagingSource
import app.paging.SuggestJobPagingSource
import com.vn.nm.networking.objects.search.result.Data
import com.vn.nm.networking.responsitories.ApiDataSource
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.CandidateRepository
import android.os.Looper
import stubs.server.StubServer
import tracking.EventTracker
import vn.ca.hope.candidate.viewmodel.SearchViewModel
import vn.ca.hope.candidate.base.CandidateApiClient
import vn.ca.hope.candidate.objects.User
import vn.ca.hope.candidate.objects.browse.CategoryObj
import vn.ca.hope.candidate.objects.browse.ItemObj
import vn.ca.hope.candidate.search.ResultPagingSource

/** The new search's and the home feed's paging sources and the search view model, through the app's Retrofit side. */
@RunWith(RobolectricTestRunner::class)
class SearchDataTest {
    private lateinit var server: StubServer
    private lateinit var candidateId: String
    private val app = RuntimeEnvironment.getApplication() as HopeApplication
    private lateinit var api: ApiDataSource

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty("hope.server.url", server.baseUrl())
        // get-start has to run first: the hope token and candidate id it returns are what every
        // later request carries.
        val start = JSONObject(CandidateApiClient(app).postRequest("api/config/get-start", ArrayList()))
        EventTracker.saveHopeToken(app, start.getString("hope_token"))
        candidateId = start.getJSONObject("data").getString("candidate_id")
        User().apply { setCandidate_id(candidateId) }.saveToLocal(app)
        api = (app.generatedComponent() as SingletonComponentImpl).apiDataSource.get()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("hope.server.url")
    }

    /**
     * A null key asks for the first page; 10 is the load size and placeholders are off.
     */
    private fun load(source: ResultPagingSource, key: Int?) = runBlocking {
        source.load(PagingSource.LoadParams.Refresh(key, 10, false))
    }

    @Test
    fun pagesFollowTheServersNextPageAndAnEmptyAnswerIsAnError() {
        // an empty keyword: the 12 open jobs, 10 a page
        val all = ResultPagingSource(api, candidateId, "", null, null, null, null, null)
        // With 12 results and 10 per page, key null gives 10 items with prevKey null and nextKey
        // 1, and key 1 gives the remaining 2 with prevKey 0 and nextKey null.
        val first = load(all, null) as PagingSource.LoadResult.Page<Int, Data>
        assertEquals(10, first.data.size)
        assertNull(first.prevKey)
        assertEquals(1, first.nextKey)
        val second = load(all, 1) as PagingSource.LoadResult.Page<Int, Data>
        assertEquals(2, second.data.size)
        assertEquals(0, second.prevKey)
        assertNull(second.nextKey)
        // part-time sales jobs in Ho Chi Minh: Telesales only
        val narrowed = load(ResultPagingSource(api, candidateId, "sales", null, null, "Ho Chi Minh", "2", null), null)
        // Job ids are compared as strings, so the single match must be "210".
        assertEquals(listOf("210"), (narrowed as PagingSource.LoadResult.Page<Int, Data>).data.map { it.jobId })
        // A keyword with no matches comes back as LoadResult.Error rather than as an empty Page.
        assertTrue(load(ResultPagingSource(api, candidateId, "astronaut", null, null, null, null, null), null) is PagingSource.LoadResult.Error)
    }

    @Test
    fun searchGivesTheSalaryStatisticsOfTheMatchingJobs() {
        val model = SearchViewModel(api)
        model.keyword = "developer"
        // getResult answers asynchronously, so the loop below keeps idling the main looper for up
        // to 15 s until the salary value is set.
        model.getResult(app, "developer", null, null, null, null, null)
        val end = System.currentTimeMillis() + 15000
        while (model.salary.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Android developer 15 - 25 million, Backend developer (Java) 18 - 30 million
        val salary = model.salary.value!!
        assertEquals(15, salary.salary_min)
        assertEquals(30, salary.salary_max)
        // The listed salaries are the midpoints of the two ranges, (15+25)/2 = 20 and (18+30)/2 =
        // 24, and the mean of those is (20+24)/2 = 22.
        assertEquals(22.0f, salary.mean_salary)
        assertEquals(listOf(20, 24), salary.salaries)
        // The same search also fills the history keywords with the server's related titles.
        assertEquals(listOf("Mobile developer", "Backend developer"), model.historyKeywords.value)
    }

    @Test
    fun theHomeFeedsSourcesLoadThePageThatTheirKeyNames() = runBlocking {
        val repository = CandidateRepository(api, app)
        // rows: the first page, the next one appended, and the next one refreshed on a new source
        val rows = BrowsePagingSource(repository, app, candidateId)
        val first = rows.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, CategoryObj>
        // Append with key 1 on the same source should return the same rows as Refresh with key 1
        // on a new source, and different rows from the first page, which shows the key chooses the
        // page.
        val next = rows.load(PagingSource.LoadParams.Append(1, 10, false)) as PagingSource.LoadResult.Page<Int, CategoryObj>
        val refreshed = BrowsePagingSource(repository, app, candidateId).load(PagingSource.LoadParams.Refresh(1, 10, false)) as PagingSource.LoadResult.Page<Int, CategoryObj>
        assertNotEquals(first.data.map { it.list_code }, refreshed.data.map { it.list_code })
        assertEquals(next.data.map { it.list_code }, refreshed.data.map { it.list_code })
        // one row's jobs: 12 open jobs, 10 a page
        val newest = SuggestJobPagingSource(repository, app, candidateId, "newest").load(PagingSource.LoadParams.Refresh(1, 10, false))
        assertEquals(2, (newest as PagingSource.LoadResult.Page<Int, ItemObj>).data.size)
    }
}
