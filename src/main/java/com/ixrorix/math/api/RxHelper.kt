/*
 * Adapts Retrofit Observables of CloudDetail answers for the UI. Work is subscribed on the io
 * scheduler and results are delivered on the Android main thread. handleMainResult unwraps the
 * data or turns the answer into a ServerException. Its activity and fragment overloads reuse that
 * chain and then add an RxLifecycle binding, while io2main only switches threads and leaves the
 * wrapper for the caller to check.
 */
package com.ixrorix.math.api

import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/** Threading and unwrapping of [CloudDetail] answers: code 200 gives `data`, any other code an error. */
object RxHelper {
    /**
     * RxJava 3 cannot emit null, so a 200 answer without data also becomes an error; for example,
     * code 500 with msg "busy" fails with the message "500 busy".
     */
    @JvmStatic
    fun <T : Any> handleMainResult(): ObservableTransformer<CloudDetail<T>, T> =
        ObservableTransformer { upstream: Observable<CloudDetail<T>> ->
            upstream.flatMap { w: CloudDetail<T> ->
                if (w.code == 200 && w.data != null) Observable.just(w.data)
                else Observable.error<T>(ServerException(w.code, w.msg))
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * The binding is applied after the threading, so the activity's matching lifecycle event ends
     * the stream and later results are not delivered.
     */
    @JvmStatic
    fun <T : Any> handleMainResult(activity: RxAppCompatActivity): ObservableTransformer<CloudDetail<T>, T> =
        ObservableTransformer { upstream: Observable<CloudDetail<T>> ->
            upstream.compose(handleMainResult<T>()).compose(activity.bindToLifecycle<T>())
        }

    @JvmStatic
    fun <T : Any> handleMainResult(fragment: RxFragment): ObservableTransformer<CloudDetail<T>, T> =
        ObservableTransformer { upstream: Observable<CloudDetail<T>> ->
            upstream.compose(handleMainResult<T>()).compose(fragment.bindToLifecycle<T>())
        }

    /**
     * Keeps the CloudDetail as it is, so a non-200 code reaches onNext rather than onError.
     */
    @JvmStatic
    fun <T : Any> io2main(): ObservableTransformer<CloudDetail<T>, CloudDetail<T>> =
        ObservableTransformer { upstream: Observable<CloudDetail<T>> ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    class ServerException(val code: Int, msg: String?) : RuntimeException("$code $msg")
}
