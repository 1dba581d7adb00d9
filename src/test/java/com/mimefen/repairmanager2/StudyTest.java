/*
 * Robolectric UI tests of the study tab, run as a logged-in worker: each test clicks, types and
 * picks list items by view id name through Host, then checks the rendered screen text, the top
 * activity and the rows held in Backend.state. Setup runs before every test and opens the tab with
 * layout_main_four, so every test starts on the article list. The count helper reads Backend.state
 * directly, so assertions see what the app's requests stored. One test edits that state mid-test,
 * which changes what the next screen load returns.
 */
package com.mimefen.repairmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mimefen.repairmanager2.activity.AnswerActivity;
import com.mimefen.repairmanager2.activity.ArticleCommentsActivity;
import com.mimefen.repairmanager2.activity.ArticleDetailsActivity;
import com.mimefen.repairmanager2.activity.ScoreActivity;
import com.mimefen.repairmanager2.activity.UStudyActivity;
import com.mimefen.repairmanager2.activity.WrongActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.RecordingWXAPI;

import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Backend;
import standin.host.Host;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private Host h;

    @Before
    public void setUp() {
        // Login.asWorker supplies the Host that each test drives. Clicking layout_main_four then
        // opens the tab whose gv_title and lv_life lists the first test checks right away.
        h = Login.asWorker();
        h.click("layout_main_four");
    }

    /**
     * The view found by the id name is cast to TextView, so a view of another type throws
     * ClassCastException and fails the test.
     */
    private String text(String id) {
        return ((TextView) h.view(id)).getText().toString();
    }

    /**
     * Gives the number of items bound by the adapter behind the AdapterView with that id. A view
     * with no adapter set makes getAdapter return null, and getCount then throws.
     */
    private int rows(String id) {
        return ((AdapterView<?>) h.view(id)).getAdapter().getCount();
    }

    /**
     * Counts the rows of the named Backend.state array whose integer field key equals value. For
     * example, count("article_collections", "article_id", 1) is 1 while that article is
     * bookmarked. Every row must hold the key, or get(key) returns null and getAsInt throws.
     */
    private int count(String list, String key, int value) {
        int n = 0;
        for (JsonElement e : Backend.state.getAsJsonArray(list)) if (e.getAsJsonObject().get(key).getAsInt() == value) n++;
        return n;
    }

    @Test
    public void studyTabListsArticlesOfThePickedType() {
        // Before any type is picked, the type grid and the article list both show four rows. The
        // second type narrows the list to three rows, and the fourth type shows the no-article
        // placeholder instead.
        assertEquals(4, rows("gv_title"));
        assertEquals(4, rows("lv_life"));
        h.item("gv_title", 1);
        assertEquals(3, rows("lv_life"));
        assertTrue(h.screen().contains("热水器点火失败的处理"));
        h.item("gv_title", 3);
        assertNotNull(h.view("ll_not_life"));
        assertTrue(h.screen().contains("暂无文章"));
    }

    @Test
    public void categoryListsItsArticlesAndAVideoArticlePlays() {
        // The first category opens UStudyActivity with three articles. Clicking the cover of the
        // second one must load its mp4 path into the Vitamio VideoView and start playback.
        h.item("gv_type", 0);
        assertTrue(h.top() instanceof UStudyActivity);
        assertEquals(3, rows("plv_study"));
        h.item("plv_study", 1);
        assertTrue(h.top() instanceof ArticleDetailsActivity);
        h.click("iv_play_cover");
        VideoView video = (VideoView) h.view("vitamio");
        assertEquals("http://cdn.example/study/a2.mp4", video.getVideoPath());
        assertTrue(video.isPlaying());

        // Two backs return to the study tab, so the third category can be checked for its empty
        // placeholder.
        h.back();
        h.back();
        h.item("gv_type", 2);
        assertTrue(h.screen().contains("暂无文章"));
    }

    @Test
    public void searchArticlesByKeyword() {
        // A query runs only when enter is sent on the search field. The "toast: " prefix in these
        // checks shows that screen() includes toasts as text lines.
        h.click("iv_search");
        h.type("edit_search_activity", "空调");
        h.enter("edit_search_activity");
        assertEquals(2, rows("lv_search"));
        assertTrue(h.screen().contains("空调不制冷的五种排查方法"));

        // A keyword with no match must give both the no-more-data toast and the ll_not_search
        // placeholder.
        h.type("edit_search_activity", "冰箱");
        h.enter("edit_search_activity");
        assertTrue(h.screen().contains("toast: 暂无更多数据"));
        assertNotNull(h.view("ll_not_search"));
    }

    @Test
    public void readAnArticleBookmarkItAndShareIt() {
        // Opening the first article must load its details page for id 1 into the WebView and list
        // its two comments. The commenter's phone must appear with its middle four digits masked.
        h.item("lv_life", 0);
        assertEquals("http://app.example/index.php/Home/Article/details/id/1",
                shadowOf((WebView) h.top().findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertEquals(2, rows("lv_comment"));
        assertTrue(h.screen().contains("139****5678"));

        // The bookmark toggles: the first click stores one article_collections row and relabels
        // the button, and the second removes that row again, so the count goes 1 then 0.
        h.click("ll_shoucang");
        assertEquals("已收藏", text("tv_shoucang"));
        assertEquals(1, count("article_collections", "article_id", 1));
        h.click("ll_shoucang");
        assertTrue(h.screen().contains("toast: 取消收藏"));
        assertEquals(0, count("article_collections", "article_id", 1));

        // sent is fetched before the two shares but indexed after them, so the test expects it to
        // show the later requests. Its last two entries must be the WXSceneSession share from
        // layout_weixin, then the WXSceneTimeline share from layout_pengyouquan.
        List<?> sent = ((RecordingWXAPI) MyApplication.api).getSentRequests();
        h.click("ll_share");
        h.click("layout_weixin");
        h.click("ll_share");
        h.click("layout_pengyouquan");
        SendMessageToWX.Req chat = (SendMessageToWX.Req) sent.get(sent.size() - 2), moments = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("空调不制冷的五种排查方法", moments.message.title);
        assertEquals("http://app.example/index.php/Home/Article/details/id/1", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
    }

    @Test
    public void postTheFirstCommentButNotAnEmptyOne() {
        // The fourth article starts with no comments. Sending with an empty field must store
        // nothing. A typed comment must replace the placeholder with one row and add one
        // article_comments row for user 101.
        h.item("lv_life", 3);
        h.click("ll_pinglun");
        assertTrue(h.top() instanceof ArticleCommentsActivity);
        assertTrue(h.screen().contains("暂无评论，快来抢沙发"));
        h.click("bt_send");
        assertEquals(0, count("article_comments", "article_id", 4));
        h.type("et_pinglun", "学到了，明天试试");
        h.click("bt_send");
        assertEquals(1, rows("lv_comment"));
        assertTrue(h.screen().contains("学到了，明天试试"));
        assertFalse(h.screen().contains("暂无评论，快来抢沙发"));
        assertEquals(1, count("article_comments", "article_id", 4));
        assertEquals(1, count("article_comments", "user_id", 101));
    }

    @Test
    public void deleteSeveralBookmarks() {
        // tv_lable enters edit mode. bt_delete with nothing selected keeps both bookmarks, while
        // selecting both rows and deleting removes every article_collections row of user 101 and
        // shows the empty placeholder.
        h.click("iv_favorites");
        assertEquals(2, rows("lv_collection"));
        h.click("tv_lable");
        h.click("bt_delete");
        assertEquals(2, count("article_collections", "user_id", 101));
        h.item("lv_collection", 0);
        h.item("lv_collection", 1);
        h.click("bt_delete");
        assertEquals(0, count("article_collections", "user_id", 101));
        assertTrue(h.screen().contains("toast: 删除成功"));
        assertNotNull(h.view("ll_not_life"));
    }

    @Test
    public void takeAnExamThenSeeTheScoreAndTheWrongAnswer() {
        // The first exam opens at progress 1/3, and submitting without a choice is refused by
        // toast. The second question takes two picks in lv_tv_answer, and the third is answered in
        // the image grid. After the last submit, three exam_answers rows must exist for exam 1.
        h.click("ll_exam");
        h.item("plv_answer", 0);
        assertEquals("1/3", text("tv_progress"));
        h.click("bt_submit");
        assertTrue(h.screen().contains("toast: 请选择一个答案！"));
        h.item("lv_tv_answer", 1);
        h.click("bt_submit");
        h.item("lv_tv_answer", 0);
        h.item("lv_tv_answer", 1);
        h.click("bt_submit");
        h.item("ngv_img_answer", 0);
        h.click("bt_submit");
        assertEquals(3, count("exam_answers", "exam_id", 1));
        assertTrue(h.top() instanceof ScoreActivity);
        // One wrong answer out of three gives 2/3 of 100, about 66.7, which must be shown as 67.
        // bt_wrong then opens WrongActivity on that question with its correct answer, A,C.
        assertEquals("67", text("tv_score"));
        assertEquals("1", text("tv_error_num"));
        h.click("bt_wrong");
        assertTrue(h.top() instanceof WrongActivity);
        assertEquals("图中哪些部件属于洗衣机排水系统？", text("tv_question"));
        assertTrue(h.screen().contains("正确答案：A,C"));
    }

    @Test
    public void examsNotOpenFinishedOnesAndAFaultlessScore() {
        // Tapping the third exam row must leave AnswerActivity on top. The second row opens
        // straight on its score of 50 with one wrong question, and img_next on that only wrong
        // question keeps the counter at 1/1.
        h.click("ll_exam");
        h.item("plv_answer", 2);
        assertTrue(h.top() instanceof AnswerActivity);
        h.item("plv_answer", 1);
        assertEquals("50", text("tv_score"));
        h.click("bt_wrong");
        h.click("img_next");
        assertEquals("1/1", text("tv_wrong_num"));
        assertTrue(h.screen().contains("正确答案：A,B"));

        // The test goes back to the exam list before editing, so that the next tap fetches the
        // exam again. Question 5's stored answer is rewritten as B,A against the correct A,B. The
        // expected 100 and the no-wrong toast mean scoring must ignore the order of the chosen
        // letters.
        h.back();
        h.back();
        for (JsonElement e : Backend.state.getAsJsonArray("exam_answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("question_id").getAsInt() == 5) a.addProperty("answer", "B,A");
        }
        h.item("plv_answer", 1);
        assertEquals("100", text("tv_score"));
        h.click("bt_wrong");
        assertTrue(h.screen().contains("toast: 没有错题"));
    }
}
