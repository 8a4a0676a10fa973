// Replacement for the app's backend (a stand-in, not the real server): the in-memory store
// behind StubServer. Org accounts and message templates come from seed.json.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Teacher {
        public int id;
        public String mobile;
        public String token;
        public String shortName = "";
        public String url = "";
        public int orgId;
    }

    public static class OrgAccount {
        public int id;
        public String mobile;
        public String password;
        public String shortName;
        public String avatar;
        /** Not yet verified: news publishing is refused with 205004. */
        public boolean unverified;
    }

    public static class Template {
        public int templateType;
        public String title;
        public String text;
    }

    public static class Clazz {
        public int id;
        public int teacherId;
        public String name;
        public double price;
        public String note = "";
    }

    public static class Student {
        public int id;
        public String mobile;
        public String name;
        public String headImgUrl = "";
    }

    /** A student in a class: joined from joinLessonId (0 = all lessons), quit after quitLessonId (0 = not quit). */
    public static class Member {
        public int classId;
        public int studentId;
        public int joinLessonId;
        public int quitLessonId;
    }

    /** Membership change log: operation 1 join, 2 quit, 3 revoke quit, 4 removed. */
    public static class ClassLog {
        public int id;
        public int classId;
        public int studentId;
        public int lessonId;
        public int operation;
        public long time;
    }

    public static class Lesson {
        public int id;
        public int classId;
        public int lessonNo;
        public long startTime;
        public long endTime;
        public int noticeTimes;
    }

    /** Sign-in record: state 0 not signed, 1 signed, 2 make-up; signinType 0 WeChat, 1 hand, 2 quick. */
    public static class Record {
        public int id;
        public int lessonId;
        public int studentId;
        public int state;
        public int signinType;
        public Long signinTime;
        public int signinNo;
        public String note = "";
        public String handWriteImgUrl = "";
    }

    public static class News {
        public int id;
        public int classId;
        public int teacherId;
        public String text;
        public String imgs;
        public long publishTime;
        public int uv;
    }

    /** A lesson notice sent from a template (in place of SMS/WeChat messages). */
    public static class Notice {
        public int id;
        public int lessonId;
        public int templateType;
        public String content;
        public List<String> mobiles = new ArrayList<>();
        public long time;
    }

    public static class Upload {
        public int id;
        public String name;
        public String contentType;
        public String path;
        public String url;
    }

    // seed data
    public List<OrgAccount> orgAccounts = new ArrayList<>();
    public List<Template> addTemplates = new ArrayList<>();
    public List<Template> updateTemplates = new ArrayList<>();
    public List<Template> lessonTemplates = new ArrayList<>();

    public List<Teacher> teachers = new ArrayList<>();
    public List<Clazz> classes = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<ClassLog> classLogs = new ArrayList<>();
    public List<Lesson> lessons = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Upload> uploads = new ArrayList<>();
    /** Last SMS code per mobile. */
    public Map<String, String> codes = new HashMap<>();
    /** Per-teacher student nick and head image, keyed "teacherId:studentId". */
    public Map<String, String> nicks = new HashMap<>();
    public Map<String, String> headImgs = new HashMap<>();
    public int nextId = 1;

    public int newId() {
        return nextId++;
    }

    public Teacher teacherByToken(String token) {
        for (Teacher t : teachers) if (t.token.equals(token)) return t;
        return null;
    }

    public Clazz clazz(int id) {
        for (Clazz c : classes) if (c.id == id) return c;
        return null;
    }

    public Lesson lesson(int id) {
        for (Lesson l : lessons) if (l.id == id) return l;
        return null;
    }

    public Student student(int id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    public Student studentByMobile(String mobile) {
        for (Student s : students) if (s.mobile.equals(mobile)) return s;
        return null;
    }

    public Member member(int classId, int studentId) {
        for (Member m : members) if (m.classId == classId && m.studentId == studentId) return m;
        return null;
    }

    public Record record(int lessonId, int studentId) {
        for (Record r : records) if (r.lessonId == lessonId && r.studentId == studentId) return r;
        return null;
    }

    public List<Lesson> lessonsOf(int classId) {
        List<Lesson> list = new ArrayList<>();
        for (Lesson l : lessons) if (l.classId == classId) list.add(l);
        list.sort((a, b) -> a.startTime != b.startTime ? Long.compare(a.startTime, b.startTime) : a.id - b.id);
        return list;
    }

    /** Numbers a class's lessons 1..n in start-time order. */
    public void renumber(int classId) {
        int no = 1;
        for (Lesson l : lessonsOf(classId)) l.lessonNo = no++;
    }

    public List<Member> membersOf(int classId) {
        List<Member> list = new ArrayList<>();
        for (Member m : members) if (m.classId == classId) list.add(m);
        return list;
    }

    /** Whether the member attends the lesson: from the join lesson on, up to the quit lesson. */
    public boolean attends(Member m, Lesson l) {
        Lesson join = lesson(m.joinLessonId);
        Lesson quit = lesson(m.quitLessonId);
        return (join == null || l.lessonNo >= join.lessonNo) && (quit == null || l.lessonNo <= quit.lessonNo);
    }

    /** Whether the member is still in the class now (no quit, or the quit lesson has not ended). */
    public boolean current(Member m, long now) {
        Lesson quit = lesson(m.quitLessonId);
        return quit == null || quit.endTime >= now;
    }

    public String nameFor(Teacher t, Student s) {
        String nick = nicks.get(t.id + ":" + s.id);
        return nick != null && !nick.isEmpty() ? nick : s.name;
    }

    public String headImgFor(Teacher t, Student s) {
        String img = headImgs.get(t.id + ":" + s.id);
        return img != null && !img.isEmpty() ? img : s.headImgUrl;
    }
}
