/*
 * Fetches place suggestions and search options for the locally stored candidate and publishes each
 * successful response into a state flow for observers. Each request runs in the view model scope,
 * so it is cancelled when the view model is cleared. Failed results and null data leave the flows
 * unchanged.
 */
package vn.ca.hope.candidate.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vn.nm.networking.objects.search.option.OptionResponse
import com.vn.nm.networking.objects.search.place.SuggestPlaceResponse
import com.vn.nm.networking.responsitories.ApiDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import base.ApiResult
import vn.ca.hope.candidate.objects.User

class ResultViewModel(val apiDataSource: ApiDataSource) : ViewModel() {
    var optionFlow = MutableStateFlow(OptionResponse())

    var suggestFlow = MutableStateFlow(SuggestPlaceResponse())

    var isReady = false

    fun getPlaceSuggest(context: Context, keyword: String) {
        viewModelScope.launch {
            // The query map pairs the stored candidate id with the typed keyword; each call starts
            // its own coroutine, so a slower earlier response can overwrite a newer one.
            when (val response = apiDataSource.getSuggestPlace(HashMap<String, String>().apply {
                this["candidate_id"] = User.getLocalUser(context).candidate_id
                this["place_keyword"] = keyword
            })) {
                is ApiResult.Success -> {
                    (response.data as SuggestPlaceResponse?)?.let {
                        suggestFlow.emit(it)
                    }
                }
                else -> {}
            }
        }
    }

    fun getSearchOption(context: Context) {
        viewModelScope.launch {
            // Any non-success result is ignored, so optionFlow keeps its previous value.
            when (val result = apiDataSource.getOption(User.getLocalUser(context).candidate_id)) {
                is ApiResult.Success -> (result.data as OptionResponse?)?.let {
                    optionFlow.emit(it)
                }
                else -> {}
            }
        }
    }

    fun resetPlaceSuggest() {
        viewModelScope.launch {
            // Replaces the suggestions with an empty response so observers clear their list.
            suggestFlow.emit(SuggestPlaceResponse())
        }
    }
}
