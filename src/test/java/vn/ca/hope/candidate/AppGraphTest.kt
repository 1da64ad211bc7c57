/*
 * Starts one StubServer for the whole class and publishes its URL through hope.server.url. The
 * test then takes ApiDataSource from HopeApplication's generated SingletonComponentImpl and calls
 * getListSlideNew, expecting an ApiResult.Success with non-empty data.
 */
package vn.ca.hope.candidate

import base.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/** HopeApplication's component graph hands out the Retrofit side, which reaches stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    companion object {
        private lateinit var server: StubServer

        /**
         * The property is set once, before any test, so every call made through the component's
         * Retrofit side reaches this server.
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("hope.server.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("hope.server.url")
        }
    }

    @Test
    fun retrofitCallThroughApiDataSourceGetsTheSlides() {
        val app = RuntimeEnvironment.getApplication() as HopeApplication
        val component = app.generatedComponent() as SingletonComponentImpl
        // runBlocking is needed because getListSlideNew is a suspending call; the query object is
        // built from the application.
        val result = runBlocking { component.apiDataSource.get().getListSlideNew(vn.ca.hope.candidate.viewmodel.ReferenceListQuery.of(app)) }
        assertTrue(result is ApiResult.Success)
        assertTrue((result as ApiResult.Success).data!!.length() > 0)
    }
}
