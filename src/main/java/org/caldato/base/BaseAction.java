/*
 * Gates each dispatched Struts action behind a host check: requests to hosts other than the
 * loopback names reach the dispatch method only if the server name occurs in the decrypted "key"
 * value from key.properties on the classpath, otherwise the client is redirected to nokey.jsp.
 */
package org.caldato.base;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.caldato.util.CkUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class BaseAction extends DispatchAction {

	/**
	 * Returns the Spring bean of the given name; fails with an exception if no web application
	 * context is registered on the servlet context.
	 */
	public Object getInstence(String dao) {
		WebApplicationContext app = WebApplicationContextUtils
				.getRequiredWebApplicationContext(servlet.getServletContext());
		return app.getBean(dao);

	}

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String servername = request.getServerName();
		// Non-local hosts must be listed in the encrypted key from key.properties
		if (!"127.0.0.1".equals(servername) && !"localhost".equals(servername)) {

			try {
				CkUtils des = new CkUtils();
				Properties property = new Properties();
				InputStream in = new ClassPathResource("key.properties")
						.getInputStream();
				property.load(in);
				String value = property.getProperty("key");
				if (value == null || "".equals(value)) {
					response.sendRedirect(request.getContextPath()
							+ "/nokey.jsp");
					// Null tells Struts the response is already committed, so no forward follows.
					return null;
				} else {
					String passservername = des.decrypt(value) + "chj";

					if (passservername.indexOf(servername) == -1) {

						response.sendRedirect(request.getContextPath()
								+ "/nokey.jsp");
						return null;
					}
				}

			} catch (Exception e) {

				// Missing file, unreadable stream or failed decryption all end in the same
				// redirect.
				response.sendRedirect(request.getContextPath() + "/nokey.jsp");
				return null;
			}

		}

		return super.execute(mapping, form, request, response);
	}

}
