package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The search filter's choices, shared by the screens of MainSearchActivityV2: one selected key
 * per group (null = no filter) and whether the results must be loaded again.
 */
class FilterViewModel : ViewModel() {
    val selectedJobType: MutableStateFlow<String?> = MutableStateFlow(null)

    val selectedSalary: MutableStateFlow<String?> = MutableStateFlow(null)

    val selectedPosition: MutableStateFlow<String?> = MutableStateFlow(null)

    val selectedExperience: MutableStateFlow<String?> = MutableStateFlow(null)

    val needReload: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun setNeedReload(value: Boolean) {
        needReload.value = value
    }
}
