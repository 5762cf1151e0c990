/*
 * Renders the custom JSP tags directly over the started Spring context, each through a mock page
 * context, instead of through a page. setUp signs in once as admin and keeps the resulting
 * SecurityContext. Before each test that context is put on the thread and one Hibernate session is
 * bound to the SessionFactory, so tag code that asks Spring for a session gets this open one;
 * closeSession undoes both afterwards. render drives a tag through doStartTag and doEndTag and
 * returns what it wrote, decoded as UTF-8. The right tags are also tried with no one signed in,
 * and the two-level tag's caching is read back from the OSCache administrator.
 */
package net.obsavex.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import net.obsavex.WebTestSupport;
import net.obsavex.x27.core.web.tag.CurrentRoleIdsTag;
import net.obsavex.x27.core.web.tag.CurrentUserNameTag;
import net.obsavex.x27.core.web.tag.HasNoRightToDoTag;
import net.obsavex.x27.core.web.tag.HasRightExtTag;
import net.obsavex.x27.dict.web.tag.Dict2LevelTag;
import net.obsavex.x27.dict.web.tag.DictDBTag;
import net.obsavex.x27.dict.web.tag.DictFileTag;
import net.obsavex.x27.dict.web.tag.EnumOptionExtTag;
import net.obsavex.x27.dict.web.tag.EnumOptionTag;
import net.obsavex.x27.dict.web.tag.EnumValueTag;
import net.sf.json.JSONArray;

import org.acegisecurity.context.HttpSessionContextIntegrationFilter;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.context.SecurityContextHolder;
import org.apache.commons.lang.StringEscapeUtils;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

/**
 * The page tags of WEB-INF/tld/x27.tld over the started context, signed in as admin, with the Hibernate
 * session open as OpenSessionInViewInterceptor keeps it while a view renders. (systemlog.ftl uses
 * currentUserName and dictDB through JspTaglibs: SystemLogTest.)
 */
public class PageTagTest extends WebTestSupport {

	/**
	 * It is shared by every test; it is taken from the session attribute under which the Acegi
	 * filter keeps it after sign-in.
	 */
	private static SecurityContext admin;
	private SessionFactory sessionFactory;
	private Session session;

	@BeforeClass
	public static void setUp() throws Exception {
		start();
		admin = (SecurityContext) signInAdmin().getAttribute(HttpSessionContextIntegrationFilter.ACEGI_SECURITY_CONTEXT_KEY);
	}

	@Before
	public void openSession() {
		// SecurityContextHolder keeps the context per thread by default, so tags rendered on this
		// thread see admin as the current user.
		SecurityContextHolder.setContext(admin);
		sessionFactory = bean("sessionFactory");
		// Passing true lets a new session be opened although no transaction is running.
		session = SessionFactoryUtils.getSession(sessionFactory, true);
		// While bound, later SessionFactoryUtils.getSession calls on this thread return this same
		// session.
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
	}

	@After
	public void closeSession() {
		// The holder is unbound before the session closes; left bound, the next test's
		// bindResource would fail because a resource is already bound for this factory.
		TransactionSynchronizationManager.unbindResource(sessionFactory);
		SessionFactoryUtils.closeSession(session);
		// Clearing keeps the admin context from reaching later tests on the same thread.
		SecurityContextHolder.clearContext();
	}

	/** What the tag writes; starts holds what doStartTag answered. */
	private static String render(Tag tag, int[] starts) throws Exception {
		// A fresh response and page context per call keep one render's output out of the next; the
		// UTF-8 encoding decides how getContentAsString decodes the bytes.
		MockHttpServletResponse res = new MockHttpServletResponse();
		res.setCharacterEncoding("UTF-8");
		MockPageContext pc = new MockPageContext(context.getServletContext(), new MockHttpServletRequest(context.getServletContext()), res);
		((TagSupport) tag).setPageContext(pc);
		// starts is optional; when given, its first slot receives doStartTag's answer so a test
		// can check whether the body would be evaluated.
		int start = tag.doStartTag();
		if (starts != null)
			starts[0] = start;
		tag.doEndTag();
		// Flushing moves what the tag wrote to the JspWriter into the response before it is read.
		pc.getOut().flush();
		return res.getContentAsString();
	}

	private static String render(Tag tag) throws Exception {
		return render(tag, null);
	}

	private static String html(String s) {
		// commons-lang escapeHtml turns each non-ASCII character into a numeric entity, so Chinese
		// text can be compared with the escaped output.
		return StringEscapeUtils.escapeHtml(s);
	}

	@Test
	public void userAndRightTags() throws Exception {
		assertEquals(ADMIN, render(new CurrentUserNameTag()));
		// Commas on both ends make role-admin match only as a whole item of the comma-separated
		// list.
		assertTrue(("," + render(new CurrentRoleIdsTag()) + ",").contains(",role-admin,"));

		HasNoRightToDoTag noRight = new HasNoRightToDoTag();
		noRight.setUrl("/listview.role");
		int[] start = new int[1];
		// Admin may open /listview.role, so the no-right tag skips its body.
		render(noRight, start);
		assertEquals(Tag.SKIP_BODY, start[0]);
		HasRightExtTag right = new HasRightExtTag();
		right.setUrl("/listview.role,/list_view_new.dict");
		// For admin the tag writes back both URLs it was given.
		assertEquals("/listview.role,/list_view_new.dict", render(right));

		// With no context set, the no-right tag includes its body, also when its url is null, and
		// the right tag keeps only /list_view_new.dict of its two URLs.
		SecurityContextHolder.clearContext();
		render(noRight, start);
		assertEquals(Tag.EVAL_BODY_INCLUDE, start[0]);
		noRight.setUrl(null);
		render(noRight, start);
		assertEquals(Tag.EVAL_BODY_INCLUDE, start[0]);
		assertEquals("/list_view_new.dict", render(right));
	}

	@Test
	public void enumerationTags() throws Exception {
		EnumOptionTag option = new EnumOptionTag();
		option.setDictName("报送周期");
		option.setDefaultSelected("2002-2175");
		// An empty needAll is enough to add the leading 全部 option with an empty value; the
		// defaultSelected code gets a " selected " attribute.
		option.setNeedAll("");
		String options = render(option);
		assertTrue(options, options.startsWith("<option value=''>全部</option><option value=\"2002-2051\">" + html("一月报")));
		assertTrue(options.contains("<option value=\"2002-2175\" selected >" + html("年报") + "</option>"));
		option.setDictName("没有的字典");
		// An unknown dictionary name gives an option carrying an error text instead of an
		// exception.
		assertTrue(render(option).startsWith("<option value=''>不存在此字典"));

		EnumOptionExtTag ext = new EnumOptionExtTag();
		ext.setDictName("布尔值");
		// The tag writes a JavaScript array of [code, name] pairs, each name escaped with
		// escapeJavaScript.
		assertEquals("[['2004-2160', '" + StringEscapeUtils.escapeJavaScript("是") + "'],['2004-2161', '"
				+ StringEscapeUtils.escapeJavaScript("否") + "']]", render(ext));

		EnumValueTag value = new EnumValueTag();
		value.setEnumCode("2010-1030");
		assertEquals(html("删除"), render(value));
		value.setEnumCode("2010-9999");
		// Unknown and empty codes each render a message rather than failing.
		assertEquals("此编码'2010-9999'不存在!", render(value));
		value.setEnumCode("");
		assertEquals("请传入编码!", render(value));
	}

	@Test
	public void dictionaryTags() throws Exception {
		DictDBTag db = new DictDBTag();
		// Unlike EnumOptionTag this tag takes the dictionary code, and its selected attribute has
		// no trailing space.
		db.setDictCode("2004");
		db.setDefaultSelected("2004-2161");
		assertEquals("<option value=\"2004-2160\">" + html("是") + "</option><option value=\"2004-2161\" selected>" + html("否")
				+ "</option>", render(db));
		DictFileTag file = new DictFileTag();
		file.setDictCode("2010");
		file.setNeedAll("");
		String fromFile = render(file);
		// This tag's 全部 option uses a double-quoted empty value where EnumOptionTag uses single
		// quotes.
		assertTrue(fromFile, fromFile.startsWith("<option value=\"\">全部</option><option value=\"2010-1010\">" + html("保存")));
	}

	@Test
	public void twoLevelTagIsCachedOnlyWithAPeriod() throws Exception {
		GeneralCacheAdministrator cache = bean("dictTagCache");
		// Flushing first keeps an entry from an earlier run from making the check below pass.
		cache.flushEntry("orgAndUserDict2LevelProvider");
		Dict2LevelTag tag = new Dict2LevelTag();
		tag.setProviderName("orgAndUserDict2LevelProvider");
		String json = render(tag);
		// Each row of the rendered JSON holds three items.
		for (Object row : JSONArray.fromObject(json))
			assertEquals(3, ((JSONArray) row).size());
		boolean cached = true;
		try {
			// A missing entry makes getFromCache throw NeedsRefreshException; OSCache then holds
			// an update lock on the key, which cancelUpdate must release or a later getFromCache
			// on the key would block.
			cache.getFromCache("orgAndUserDict2LevelProvider", Integer.MAX_VALUE);
		} catch (NeedsRefreshException e) {
			cached = false;
			cache.cancelUpdate("orgAndUserDict2LevelProvider");
		}
		// Without a period the tag does not store its output in the cache.
		assertFalse(cached);
		// With period "0" the output is unchanged and is stored under the provider name;
		// Integer.MAX_VALUE as refresh period accepts an entry of any age.
		tag.setPeriod("0");
		assertEquals(json, render(tag));
		assertEquals(json, JSONArray.fromObject(cache.getFromCache("orgAndUserDict2LevelProvider", Integer.MAX_VALUE)).toString());
	}
}
