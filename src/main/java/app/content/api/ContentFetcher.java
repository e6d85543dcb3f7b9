/*
 * Declares reads of paginated resources named by a RelEnum relation plus path parameters, or by a
 * plain URL, and counts of their items. Results come either directly as PaginatedResult or as
 * RxJava Observables. The class argument sets the item type and accepts any subtype of the
 * result's type parameter.
 */
package app.content.api;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.enums.RelEnum;

import java.util.Map;

import io.reactivex.Observable;

public interface ContentFetcher {

    /**
     * This is the only call here that takes an async flag instead of ignoreCache, and it returns
     * the count as a plain int.
     */
    int getCount(RelEnum rel, Map<String, Object> pathParams, boolean async);

    <T> PaginatedResult<T> fetchList(final RelEnum rel, final Class<? extends T> clazz, Map<String, Object> pathParams, boolean ignoreCache);

    <T> PaginatedResult<T> fetchPage(final RelEnum rel, final Class<? extends T> clazz, Map<String, Object> pathParams, final Map<String, String> queryParams, boolean ignoreCache);

    Observable<Integer> observeCount(final RelEnum rel, final Map<String, Object> pathParams, final String result, boolean ignoreCache);

    String getRelUrl(final RelEnum rel);

    <T> PaginatedResult<T> fetchListByUrl(final String url, final Class<? extends T> clazz, final Map<String, Object> queryParams, boolean ignoreCache);

    /**
     * Counts with a filterPath string applied, and its flag is ignoreCache rather than async as in
     * getCount.
     */
    int countFiltered(final RelEnum rel, final Map<String, Object> pathParams, final String filterPath, boolean ignoreCache);

    <T> PaginatedResult<T> fetchAll(final RelEnum rel, final Class<? extends T> clazz, final Map<String, Object> pathParams, boolean ignoreCache);

    <T> Observable<PaginatedResult<T>> observePage(RelEnum rel, Class<? extends T> clazz, Map<String, Object> pathParams, Map<String, String> queryParams, boolean ignoreCache);

    Observable<Integer> observeCountAll(final RelEnum rel, final Map<String, Object> pathParams, boolean ignoreCache);

    <T> Observable<PaginatedResult<T>> observeList(final RelEnum rel, final Class<? extends T> clazz, final Map<String, Object> pathParams, boolean ignoreCache);

}
