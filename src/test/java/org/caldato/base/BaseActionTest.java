/*
 * Checks that a BaseAction subclass runs the method named by the "method" request parameter for a
 * localhost request, and for any other host returns null and redirects to /nokey.jsp. Each call to
 * execute builds a fresh servlet and Spring context around the shared forward bean.
 */
package org.caldato.base;

import static org.junit.Assert.assertEquals;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.mock.MockActionServlet;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class BaseActionTest {

	public class UserAction extends BaseAction {
		public ActionForward list(ActionMapping mapping, ActionForm form,
				HttpServletRequest request, HttpServletResponse response) {
			// Fetches the bean registered as "forward", so identity of the result shows that list
			// ran.
			return (ActionForward) getInstence("forward");
		}
	}

	private ActionForward forward = new ActionForward();

	/**
	 * A field, so the redirect test can read the redirected URL after execute returns.
	 */
	private MockHttpServletResponse response = new MockHttpServletResponse();

	private ActionForward execute(String host) throws Exception {
		MockServletContext context = new MockServletContext();
		StaticWebApplicationContext app = new StaticWebApplicationContext();
		app.getBeanFactory().registerSingleton("forward", forward);
		new ContextLoader(app).initWebApplicationContext(context);
		UserAction action = new UserAction();
		action.setServlet(new MockActionServlet(context, null));
		ActionMapping mapping = new ActionMapping();
		// The mapping parameter names the request parameter, "method", whose value "list" picks
		// the method.
		mapping.setParameter("method");
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The server name decides which outcome the tests expect.
		request.setServerName(host);
		request.setParameter("method", "list");
		return action.execute(mapping, null, request, response);
	}

	@Test
	public void localHostRunsTheNamedMethod() throws Exception {
		assertEquals(forward, execute("localhost"));
	}

	@Test
	public void otherHostIsSentToNokey() throws Exception {
		assertEquals(null, execute("example.com"));
		assertEquals("/nokey.jsp", response.getRedirectedUrl());
	}

}
