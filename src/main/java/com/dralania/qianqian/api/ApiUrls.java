/*
 * Builds every server endpoint address once, when the class is first loaded, by appending fixed
 * relative paths to a single base URL. It also holds the string keys used for extras and one guide
 * key. The static block comes after all field initializers, so initUrls sees USE_TEST_SERVER and
 * then a system property when picking the base. Every *_URL field except REGISTER_URL is null
 * until that block finishes and is derived from BASE_URL. The API classes in this package read
 * these fields when they build each request.
 */
package com.dralania.qianqian.api;

public class ApiUrls {

	/**
	 * Read only inside initUrls during class initialization. Assigning it later changes no URL,
	 * because initUrls is private and is called only from the static block.
	 */
	public static boolean USE_TEST_SERVER = false;
	
	/**
	 * Holds the chosen root that every derived URL below starts with; it ends in a slash so paths
	 * can be appended directly.
	 */
	public static String BASE_URL;

	/**
	 * A complete address on its own, so neither USE_TEST_SERVER nor the system property affects
	 * it.
	 */
	public static String REGISTER_URL = "https://org.service.example/register.html";
	/**
	 * This field and the ones after it stay null until initUrls assigns them; each becomes
	 * BASE_URL plus a fixed relative path.
	 */
	public static String FILE_UPLOAD_URL;
	public static String CODE_URL;
	public static String LOGIN_URL;
	public static String LOGOUT_URL;
	public static String BASE_INFO_URL;
	public static String ADD_INFO_URL;
	public static String CLASS_LIST_URL;
	public static String CLASS_STUDENTS_URL;
	public static String WECHAT_BIND_CLASS_LINK_URL;
	public static String WECHAT_BIND_CLASS_LINK_PAGE_URL;
	public static String ADD_CLASS_URL;
	public static String DELETE_CLASS_URL;
	public static String CLASS_INFO_URL;
	public static String UPDATE_CLASS_URL;
	public static String CLASS_STUDENT_MOBILES_URL;
	public static String ADD_LESSON_URL;
	public static String DELETE_LESSON_URL;
	public static String UPDATE_LESSON_URL;
	public static String CLASS_LESSONS_URL;
	public static String LESSON_INFO_URL;
	public static String LESSON_SIGNIN_INFO_URL;
	public static String STUDENT_INFO_URL;
	public static String STUDENT_CLASS_LIST_URL;
	public static String STUDENT_MOBILE_SELECTION_URL;
	public static String ADD_STUDENT_BY_MOBILE_URL;
	public static String STUDENT_BIND_CLASS_URL;
	public static String STUDENT_QUIT_CLASS_URL;
	public static String STUDENT_REVOKE_QUIT_CLASS_URL;
	public static String SET_STUDENT_NICK_URL;
	public static String SET_STUDENT_HEAD_IMG_URL;
	public static String STUDENT_FORCE_QUIT_CLASS_URL;
	public static String SIGNIN_DAY_LESSONS_URL;
	public static String SIGNIN_FAST_URL;
	public static String SIGNIN_HANDWRITE_URL;
	public static String SIGNIN_HANDWRITE_IMG_URL;
	public static String SIGNIN_UPDATE_URL;
	public static String SIGNIN_NOTE_URL;
	public static String SIGNIN_RECORD_URL;
	public static String IMG_UPLOAD_URL;
	public static String SIGNIN_BATCH_URL;
	public static String CLASS_SIGNIN_RECORD_URL;
	public static String CLASS_SIGNIN_RECORD_EMAIL_URL;
	public static String CLASS_SIGNIN_RECORD_EXCEL_URL;
	public static String NEWS_PUBLISH_URL;
	public static String NEWS_LIST_URL;
	public static String INSTRUCTIONAL_VERSION_URL;
	public static String MSG_TEMPLATE_ADD_LESSON_LIST_URL;
	public static String MSG_TEMPLATE_LESSON_LIST_URL;
	public static String MSG_TEMPLATE_LESSON_UPDATE_LIST_URL;
	public static String MSG_TEMPLATE_NOTIFY_BY_LESSON_URL;
	public static String MSG_TEMPLATE_NOTIFY_BY_LESSON_UPDATE_URL;
	public static String ORG_RELATION_URL;
	public static String ORG_BIND_URL;
	public static String ORG_UNBIND_URL;

	/**
	 * Fixed string keys, not derived from BASE_URL; code that stores a value and code that reads
	 * it must use the same constant.
	 */
	public static String EXTRA_ORG_NAME = "orgName";
	public static String EXTRA_ORG_URL = "orgUrl";
	public static String EXTRA_CLASS_ID = "classId";
	public static String EXTRA_CLASS_NAME = "className";

	public static String EXTRA_TITLE = "title";
	public static String EXTRA_URL = "url";

	public static String EXTRA_STUDENT_ID = "studentId";
	public static String EXTRA_STUDENT_NAME = "studentName";
	public static String EXTRA_IS_ADD_CLASS = "isAddClass";

	public static String EXTRA_LESSON_ID = "lessonId";
	public static String EXTRA_LESSON_NO = "lessonNo";
	public static String EXTRA_LESSON_DATE = "lessonDate";
	public static String EXTRA_LESSON_OLD_START = "lessonOldStart";
	public static String EXTRA_LESSON_OLD_END = "lessonOldEnd";
	public static String EXTRA_LESSON_START = "lessonStart";
	public static String EXTRA_LESSON_END = "lessonEnd";
	public static String EXTRA_LESSON_ARRAY = "lessonArray";

	public static String EXTRA_TEMPLATE_TYPE="templateType";
	public static String EXTRA_TEMPLATE_ID="templateId";
	public static String EXTRA_TEMPLATE_TITLE="templateTitle";
	public static String EXTRA_SIGN_NOTE="signNote";
	public static String EXTRA_LESSON_INDEX="lessonindex";
	public static String EXTRA_CHOOSE_IMG_MAX="chooseimgmax";
	
	public static String EXTRA_SIGN_URL="signUrl";
	public static String EXTRA_SIGN_STUDENT="signStudent";

	public static String SIGN_HAND_GUIDE_KEY="signhandguide";
	/**
	 * A second name for the same string as SIGN_HAND_GUIDE_KEY; the fields are not final, so
	 * reassigning one later would leave the other unchanged.
	 */
	public static String KEY_SIGN_HAND_GUIDE_SHOWN=SIGN_HAND_GUIDE_KEY;
	
	static {
		// Runs once at class load, after the field initializers above, so every URL is set before
		// any API method can read it.
		initUrls();
	}

	/**
	 * The order matters: the base is chosen, then possibly overridden, and only then are the
	 * derived URLs built from it.
	 */
	private static void initUrls() {
		
		// With the initializer's default of false the production base is used; true selects the
		// test base.
		if (!USE_TEST_SERVER) {
			BASE_URL = "https://api.service.example/";
		}else {
			BASE_URL = "https://test-api.service.example/";
		}
		BASE_URL = System.getProperty("qianqian.base.url", BASE_URL);
		
		FILE_UPLOAD_URL = BASE_URL + "upload.do";
		CODE_URL = BASE_URL + "login/code.do";
		LOGIN_URL = BASE_URL + "login.do";
		LOGOUT_URL = BASE_URL + "logout.do";
		BASE_INFO_URL = BASE_URL + "info/getBaseInfo.do";
		ADD_INFO_URL = BASE_URL + "info/add.do";
		CLASS_LIST_URL = BASE_URL + "class/list.do";
		CLASS_STUDENTS_URL = BASE_URL + "class/students.do";
		// This .do link is used by ClassApi.getClassQrcode; the next field drops the .do suffix
		// and is used by LessonApi.getLessonQrcode.
		WECHAT_BIND_CLASS_LINK_URL = BASE_URL
				+ "wechat/bindClass/link.do";
		WECHAT_BIND_CLASS_LINK_PAGE_URL = BASE_URL
				+ "wechat/bindClass/link";
		ADD_CLASS_URL = BASE_URL + "class/add.do";
		DELETE_CLASS_URL = BASE_URL + "class/delete.do";
		CLASS_INFO_URL = BASE_URL + "class/info.do";
		UPDATE_CLASS_URL = BASE_URL + "class/update.do";
		CLASS_STUDENT_MOBILES_URL = BASE_URL + "class/studentMobiles.do";
		ADD_LESSON_URL = BASE_URL + "lesson/add.do";
		DELETE_LESSON_URL = BASE_URL + "lesson/delete.do";
		UPDATE_LESSON_URL = BASE_URL + "lesson/update.do";
		CLASS_LESSONS_URL = BASE_URL + "class/lessons.do";
		LESSON_INFO_URL = BASE_URL + "lesson/baseinfo.do";
		LESSON_SIGNIN_INFO_URL = BASE_URL + "lesson/signininfo.do";
		STUDENT_INFO_URL = BASE_URL + "student/info.do";
		STUDENT_CLASS_LIST_URL = BASE_URL + "student/classlist.do";
		STUDENT_MOBILE_SELECTION_URL = BASE_URL
				+ "student/mobileSelection.do";
		ADD_STUDENT_BY_MOBILE_URL = BASE_URL + "student/addByMobile.do";
		STUDENT_BIND_CLASS_URL = BASE_URL + "student/bindClass.do";
		STUDENT_QUIT_CLASS_URL = BASE_URL + "student/quitClass.do";
		STUDENT_REVOKE_QUIT_CLASS_URL = BASE_URL
				+ "student/revokequitclass.do";
		SET_STUDENT_NICK_URL = BASE_URL + "student/setnickfororg.do";
		SET_STUDENT_HEAD_IMG_URL = BASE_URL
				+ "student/setheadimgfororg.do";
		STUDENT_FORCE_QUIT_CLASS_URL = BASE_URL
				+ "student/forcequitclass.do";
		SIGNIN_DAY_LESSONS_URL = BASE_URL + "signin/lessonsforday.do";
		SIGNIN_FAST_URL = BASE_URL + "signin/fast.do";
		SIGNIN_HANDWRITE_URL = BASE_URL + "signin/handwrite.do";
		SIGNIN_HANDWRITE_IMG_URL = BASE_URL
				+ "signin/handwriteImg.do";
		SIGNIN_UPDATE_URL = BASE_URL + "signin/update.do";
		SIGNIN_NOTE_URL = BASE_URL + "signin/note.do";
		SIGNIN_RECORD_URL = BASE_URL + "signin/record.do";
		// Same address as FILE_UPLOAD_URL. SigninApi.uploadImage uses this field and
		// OrgApi.uploadFile uses the other.
		IMG_UPLOAD_URL = BASE_URL + "upload.do";
		SIGNIN_BATCH_URL = BASE_URL + "signin/batch.do";
		CLASS_SIGNIN_RECORD_URL = BASE_URL
				+ "statistics/classSigninRecord.do";
		CLASS_SIGNIN_RECORD_EMAIL_URL = BASE_URL
				+ "statistics/classSigninRecord/email.do";
		CLASS_SIGNIN_RECORD_EXCEL_URL = BASE_URL
				+ "statistics/classSigninRecord/excel.do";
		NEWS_PUBLISH_URL = BASE_URL + "news/publish.do";
		// The path is news/more.do. NewsApi.getNewsList calls it with classId, size and an
		// optional lastId.
		NEWS_LIST_URL = BASE_URL + "news/more.do";
		INSTRUCTIONAL_VERSION_URL = BASE_URL
				+ "version/instructional.do";
		MSG_TEMPLATE_ADD_LESSON_LIST_URL = BASE_URL
				+ "msgtemplate/listforlessonadd.do";
		MSG_TEMPLATE_LESSON_LIST_URL = BASE_URL
				+ "msgtemplate/listforlesson.do";
		MSG_TEMPLATE_LESSON_UPDATE_LIST_URL = BASE_URL
				+ "msgtemplate/listforlessonupdate.do";
		MSG_TEMPLATE_NOTIFY_BY_LESSON_URL = BASE_URL
				+ "msgtemplate/notifybylesson.do";
		MSG_TEMPLATE_NOTIFY_BY_LESSON_UPDATE_URL = BASE_URL
				+ "msgtemplate/notifybylessonupdate.do";
		ORG_RELATION_URL = BASE_URL + "org/relation.do";
		ORG_BIND_URL = BASE_URL + "org/bind.do";
		ORG_UNBIND_URL = BASE_URL + "org/unbind.do";

	}
}
