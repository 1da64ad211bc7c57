package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, which the data-binding compiler generates into the app:
 * it hands every layout to the app's own mapper (and through it to the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new vn.ca.hope.candidate.DataBinderMapperImpl());
    }
}
