package androidx.databinding;

/**
 * What the data-binding compiler generates into each app that uses data binding: the mapper that
 * DataBindingUtil loads, merging the app's own mapper (and, through it, the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new vn.ca.hope.candidate.DataBinderMapperImpl());
    }
}
