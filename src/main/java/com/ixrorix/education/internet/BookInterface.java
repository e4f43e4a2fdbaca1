/*
 * Declares the HTTP GET endpoints as a Retrofit service interface. Most endpoints hit index.php,
 * where the "r" query value picks the server action and the other query values carry its
 * arguments. A few endpoints read static text files or dictionary.php. Each method returns a Call
 * that the caller must execute or enqueue, except getExtend, which returns an RxJava Observable.
 * Responses are converted into bean types or, where no bean fits, left as a raw ResponseBody for
 * the caller to read.
 */
package com.ixrorix.education.internet;

import com.ixrorix.education.bean.AdvanceBean;
import com.ixrorix.education.bean.AdvanceWordBean;
import com.ixrorix.education.bean.ArticleBean;
import com.ixrorix.education.bean.AudioBean;
import com.ixrorix.education.bean.BookDescribe;
import com.ixrorix.education.bean.BookListBean;
import com.ixrorix.education.bean.DateBean;
import com.ixrorix.education.bean.DiscoverBean;
import com.ixrorix.education.bean.EnglishBookListBean;
import com.ixrorix.education.bean.ExtendBean;
import com.ixrorix.education.bean.MindListBean;
import com.ixrorix.education.bean.MindPosBean;
import com.ixrorix.education.bean.MindSearchBean;
import com.ixrorix.education.bean.PronunTestBean;
import com.ixrorix.education.bean.WordBean;
import com.ixrorix.education.bean.WordGameBean;
import com.ixrorix.education.bean.WordLearnResultBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.bean.WordPicBean;
import com.ixrorix.math.data.MathOlympiadBean;
import com.ixrorix.math.data.MathOlympiadDetailBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BookInterface {
    /**
     * The trailing slash matters when this is a Retrofit base URL, because relative paths such as
     * "booklist.txt" are then appended rather than replacing the last path segment.
     */
    String url = "https://books.example/diandu_data/";



    @GET
    @Streaming
    Call<ResponseBody> downloadfile(@Url String fileUrl);

    /**
     * Static text files take no query and resolve against the base path.
     */
    @GET("booklist.txt")
    Call<BookListBean> getBookList();

    @GET("selectlist.txt")
    Call<BookDescribe> getBookDescribe();

    /**
     * Overloaded at the method with a unit argument, which returns WordGameBean; Java picks the
     * overload by argument count.
     */
    @GET("index.php")
    Call<WordListBean> getWordList(@Query("r") String r, @Query("book_id") String book_id);

    @GET("index.php")
    Call<WordLearnResultBean> getLearnWord(@Query("r") String r, @Query("book_id") String book_id);

    @GET("index.php")
    Call<MathOlympiadBean> getAllOlympiadMathList(@Query("r") String r);

    /**
     * Retrofit turns the int grade into text; getAllOlympiadMathList is the same request without
     * the grade filter.
     */
    @GET("index.php")
    Call<MathOlympiadBean> getOlympiadMathList(@Query("r") String r, @Query("grade") int grade);
    @GET("index.php")
    Call<MathOlympiadDetailBean> getOlympiadMathDetail(@Query("r") String r, @Query("cid") int cid);


    @GET("index.php")
    Call<WordPicBean> getWordPicList(@Query("r") String r, @Query("book_id") String book_id);

    @GET("index.php")
    Call<WordBean> getWord(@Query("r") String r, @Query("id") int id);

    /**
     * The raw body is returned unparsed, so the caller decodes the dictionary reply itself.
     */
    @GET("dictionary.php")
    Call<ResponseBody> getDictWord(@Query("w") String word, @Query("key") String key);

    /**
     * These calls change server-side word lists through GET queries; Retrofit leaves out any query
     * whose value is null.
     */
    @GET("index.php")
    Call<ResponseBody> removeWord(@Query("r") String r, @Query("book_id") String book_id, @Query("word") String word);
    @GET("index.php")
    Call<ResponseBody> addWordList(@Query("r") String r, @Query("book_id") String book_id, @Query("word") String word);

    @GET("index.php")
    Call<WordListBean> getSearchWordList(@Query("r") String r, @Query("str") String str);
    @GET("index.php")
    Call<WordGameBean> getWordList(@Query("r") String r, @Query("book_id") String book_id, @Query("unit") String unit);

    @GET("index.php")
    Call<DateBean> getDate(@Query("r") String r, @Query("book_id") String book_id);
    /**
     * Here date_str comes before book_id; both are Strings, so swapping them at a call site still
     * compiles.
     */
    @GET("index.php")
    Call<ResponseBody> addDate(@Query("r") String r, @Query("date_str") String date_str, @Query("book_id") String book_id);
    @GET("index.php")
    Call<AudioBean> getDownloadInfo(@Query("r") String r, @Query("book_id") String book_id);

    /**
     * Shares its name with the no-argument booklist.txt call but queries index.php with grade,
     * volume and shortname filters.
     */
    @GET("index.php")
    Call<EnglishBookListBean> getBookList(@Query("r") String r, @Query("grade") int grade, @Query("volume") String volume, @Query("shortname") String shortname);

    @GET("index.php")
    Call<PronunTestBean> getEnglishSentence(@Query("r") String r, @Query("book_id") String book_id, @Query("page") int page);

    @GET("index.php")
    Call<ResponseBody> getSTS(@Query("r") String r);

    @GET("index.php")
    Call<AdvanceBean> getAdvance(@Query("r") String r, @Query("type") String type, @Query("wordlevel") String wordlevel);
    @GET("index.php")
    Call<AdvanceWordBean> getAdvanceWord(@Query("r") String r, @Query("affix") String affix, @Query("type") String type, @Query("wordlevel") String wordlevel);

    /**
     * Needs an RxJava3 call adapter on the Retrofit instance, and no request is sent until
     * something subscribes.
     */
    @GET("index.php")
    Observable<ExtendBean> getExtend(@Query("r") String r, @Query("book_id") String book_id);

    @GET("index.php")
    Call<MindListBean> getMindList(@Query("r") String r);

    @GET("index.php")
    Call<MindSearchBean> getMindListResult(@Query("r") String r, @Query("word") String word);

    @GET("index.php")
    Call<MindPosBean> getMindPos(@Query("r") String r, @Query("id") int id);

    @GET("index.php")
    Call<ArticleBean> getParentArticlePush(@Query("r") String r);
    @GET("index.php")
    Call<DiscoverBean> getDiscoverPush(@Query("r") String r);
}
