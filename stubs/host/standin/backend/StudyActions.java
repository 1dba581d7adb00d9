// Stand-in for the app's backend server: the Study actions (see Backend).
package standin.backend;

import static standin.backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class StudyActions {
    private static final int PAGE = 10;

    static void register() {
        pages.put("/index.php/Home/Article/details/id/", StudyActions::page);
        actions.put("ArticleType", p -> data(list("article_types")));
        actions.put("ArticleList", StudyActions::articleList);
        actions.put("ArticleByKeywords", StudyActions::byKeywords);
        actions.put("ArticleDetails", StudyActions::details);
        actions.put("ArticleComments", StudyActions::comments);
        actions.put("ArticleCommentSubmit", StudyActions::commentSubmit);
        actions.put("ArticleCollectionAdd", StudyActions::collectionAdd);
        actions.put("ArticleCollection", StudyActions::collection);
        actions.put("ArticleCollectionDel", StudyActions::collectionDel);
        actions.put("ExamList", StudyActions::examList);
        actions.put("QuestionList", StudyActions::questionList);
        actions.put("ToAnswer", StudyActions::toAnswer);
        actions.put("GetScore", StudyActions::score);
        actions.put("ErrorQuestion", StudyActions::errorQuestion);
    }

    private static List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (value == null || str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> all, Map<String, String> p) {
        JsonArray a = new JsonArray();
        all.forEach(a::add);
        return Backend.page(a, intParam(p, "page", 1), PAGE);
    }

    /** An article row: the stored article with its type's cover. */
    private static JsonObject row(JsonObject article) {
        JsonObject o = article.deepCopy();
        JsonObject type = where("article_types", "id", str(article, "type_id")).stream().findFirst().orElse(null);
        o.addProperty("type_cover", type == null ? "" : str(type, "cover"));
        o.addProperty("thumb_cover", str(article, "cover"));
        return o;
    }

    /** Type 0 is the hot list: all articles, most commented first. */
    static JsonObject articleList(Map<String, String> p) {
        int type = intParam(p, "type_id", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : where("articles", "type_id", type == 0 ? null : String.valueOf(type))) rows.add(row(a));
        rows.sort((a, b) -> type == 0 ? where("article_comments", "article_id", str(b, "id")).size()
                - where("article_comments", "article_id", str(a, "id")).size() : str(b, "create_time").compareTo(str(a, "create_time")));
        return data(page(rows, p));
    }

    static JsonObject byKeywords(Map<String, String> p) {
        String k = p.getOrDefault("keywords", "").trim();
        if (k.isEmpty()) return fail("请输入关键词");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "title").contains(k) || str(a, "summary").contains(k)) rows.add(row(a));
        }
        JsonArray found = page(rows, p);
        return found.isEmpty() ? fail("暂无数据") : data(found);
    }

    private static JsonObject collected(int user, int article) {
        for (JsonObject c : where("article_collections", "user_id", String.valueOf(user))) {
            if (c.get("article_id").getAsInt() == article) return c;
        }
        return null;
    }

    static JsonObject details(Map<String, String> p) {
        JsonObject a = find("articles", intParam(p, "id", 0));
        if (a == null) return fail("文章不存在");
        JsonObject o = row(a);
        o.addProperty("is_collection", collected(intParam(p, "user_id", 0), a.get("id").getAsInt()) == null ? "0" : "1");
        return data(o);
    }

    static JsonObject comments(Map<String, String> p) {
        if (find("articles", intParam(p, "id", 0)) == null) return fail("文章不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("article_comments", "article_id", String.valueOf(intParam(p, "id", 0)))) {
            JsonObject o = c.deepCopy();
            JsonObject worker = find("workers", c.get("user_id").getAsInt());
            if (worker != null) {
                o.addProperty("user_nicename", str(worker, "name"));
                o.addProperty("avatar", str(worker, "avatar"));
            }
            rows.add(o);
        }
        return data(page(rows, p));
    }

    static JsonObject commentSubmit(Map<String, String> p) {
        int user = intParam(p, "user_id", 0), article = intParam(p, "article_id", 0);
        String contents = p.getOrDefault("contents", "").trim();
        if (find("workers", user) == null) return fail("请先登录");
        if (find("articles", article) == null) return fail("文章不存在");
        if (contents.isEmpty()) return fail("评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("article_comments"));
        c.addProperty("article_id", article);
        c.addProperty("user_id", user);
        c.addProperty("contents", contents);
        c.addProperty("create_time", now());
        list("article_comments").add(c);
        return data(c.get("id").getAsString());
    }

    static JsonObject collectionAdd(Map<String, String> p) {
        int user = intParam(p, "user_id", 0), article = intParam(p, "article_id", 0);
        if (find("workers", user) == null) return fail("请先登录");
        if (find("articles", article) == null) return fail("文章不存在");
        JsonObject c = collected(user, article);
        if ("2".equals(p.get("status"))) {
            if (c != null) list("article_collections").remove(c);
            return ok("取消收藏");
        }
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", nextId("article_collections"));
            c.addProperty("user_id", user);
            c.addProperty("article_id", article);
            c.addProperty("create_time", now());
            list("article_collections").add(c);
        }
        return ok("收藏成功");
    }

    /** The worker's bookmarks, newest first: article rows with their collection_id. */
    static JsonObject collection(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("article_collections", "user_id", String.valueOf(intParam(p, "user_id", 0)))) {
            JsonObject a = find("articles", c.get("article_id").getAsInt());
            if (a == null) continue;
            JsonObject o = row(a);
            o.addProperty("collection_id", str(c, "id"));
            o.addProperty("collect_time", str(c, "create_time"));
            rows.add(o);
        }
        rows.sort((a, b) -> str(b, "collect_time").compareTo(str(a, "collect_time")));
        JsonArray found = page(rows, p);
        return found.isEmpty() ? fail("暂无收藏") : data(found);
    }

    static JsonObject collectionDel(Map<String, String> p) {
        int removed = 0;
        for (String id : p.getOrDefault("id", "").split(",")) {
            JsonObject c = find("article_collections", intParam(Map.of("id", id), "id", 0));
            if (c != null && list("article_collections").remove(c)) removed++;
        }
        return removed == 0 ? fail("收藏不存在") : ok("删除成功");
    }

    // ---- exams ----

    private static List<JsonObject> questions(String examId) {
        return where("exam_questions", "exam_id", examId);
    }

    private static JsonObject answerOf(String worker, JsonObject question) {
        for (JsonObject a : where("exam_answers", "worker_id", worker)) {
            if (str(a, "question_id").equals(str(question, "id"))) return a;
        }
        return null;
    }

    private static boolean right(String given, String correct) {
        return new TreeSet<>(Arrays.asList(given.split(","))).equals(new TreeSet<>(Arrays.asList(correct.split(","))));
    }

    /** The questions of an exam a worker answered wrongly or not at all. */
    private static List<JsonObject> wrong(String worker, String examId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(examId)) {
            JsonObject a = answerOf(worker, q);
            if (a == null || !right(str(a, "answer"), str(q, "answer"))) out.add(q);
        }
        return out;
    }

    /** An exam's status for a worker: its own (1 open, 2 not started, 3 ended), or 4 once the worker answered every question. */
    static JsonObject examList(Map<String, String> p) {
        String worker = p.getOrDefault("worker_id", "");
        if (find("workers", intParam(p, "worker_id", 0)) == null) return fail("请先登录");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("exams")) {
            JsonObject exam = e.getAsJsonObject();
            List<JsonObject> qs = questions(str(exam, "id"));
            boolean done = !qs.isEmpty() && qs.stream().allMatch(q -> answerOf(worker, q) != null);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(exam, "id"));
            o.addProperty("name", str(exam, "name"));
            o.addProperty("status", done ? "4" : str(exam, "status"));
            o.addProperty("question_num", String.valueOf(qs.size()));
            rows.add(o);
        }
        return data(page(rows, p));
    }

    private static JsonObject question(JsonObject q) {
        JsonObject o = q.deepCopy();
        o.remove("answer");
        return o;
    }

    static JsonObject questionList(Map<String, String> p) {
        List<JsonObject> qs = questions(p.getOrDefault("exam_id", ""));
        int n = intParam(p, "number", 0);
        if (n < 1 || n > qs.size()) return fail("没有该题目");
        return data(question(qs.get(n - 1)));
    }

    static JsonObject toAnswer(Map<String, String> p) {
        String worker = p.getOrDefault("worker_id", ""), answer = p.getOrDefault("answer", "").trim();
        JsonObject exam = find("exams", intParam(p, "exam_id", 0));
        JsonObject q = find("exam_questions", intParam(p, "question_id", 0));
        if (find("workers", intParam(p, "worker_id", 0)) == null) return fail("请先登录");
        if (exam == null || q == null || !str(q, "exam_id").equals(str(exam, "id"))) return fail("题目不存在");
        if (!"1".equals(str(exam, "status"))) return fail("考试未开放");
        if (answer.isEmpty()) return fail("请选择一个答案！");
        JsonObject a = answerOf(worker, q);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", nextId("exam_answers"));
            a.addProperty("worker_id", Integer.parseInt(worker));
            a.addProperty("exam_id", exam.get("id").getAsInt());
            a.addProperty("question_id", q.get("id").getAsInt());
            list("exam_answers").add(a);
        }
        a.addProperty("answer", answer);
        a.addProperty("create_time", now());
        return ok("提交成功");
    }

    /** Each question counts the same; an unanswered one counts as wrong. */
    static JsonObject score(Map<String, String> p) {
        String worker = p.getOrDefault("worker_id", ""), examId = p.getOrDefault("exam_id", "");
        List<JsonObject> qs = questions(examId);
        if (qs.isEmpty() || qs.stream().noneMatch(q -> answerOf(worker, q) != null)) return fail("尚未参加该考试");
        int wrong = wrong(worker, examId).size(), right = qs.size() - wrong;
        JsonObject o = new JsonObject();
        o.addProperty("score", String.valueOf(Math.round(100.0 * right / qs.size())));
        o.addProperty("right_num", String.valueOf(right));
        o.addProperty("error_num", String.valueOf(wrong));
        o.addProperty("question_num", String.valueOf(qs.size()));
        return data(o);
    }

    static JsonObject errorQuestion(Map<String, String> p) {
        String worker = p.getOrDefault("worker_id", "");
        List<JsonObject> wrong = wrong(worker, p.getOrDefault("exam_id", ""));
        int n = intParam(p, "number", 0);
        if (n < 1 || n > wrong.size()) return fail("没有该错题");
        JsonObject q = wrong.get(n - 1), a = answerOf(worker, q);
        JsonObject o = question(q);
        o.addProperty("answer", str(q, "answer"));
        o.addProperty("worker_answer", a == null ? "" : str(a, "answer"));
        return data(o);
    }

    /** An article's web page, from its title and summary. */
    private static String page(Map<String, String> p) {
        JsonObject a = find("articles", intParam(Map.of("id", p.get("path").replaceAll(".*/", "")), "id", -1));
        return a == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString()
                + "</title></head><body><h3>" + a.get("title").getAsString() + "</h3><p>"
                + a.get("summary").getAsString() + "</p></body></html>";
    }
}
