/*
 * Serves the test JSP pages from an embedded Jetty server started on first use and returns each
 * page's body as a string. Error responses are returned too, so tests can check failure pages.
 */
package evreren.taglib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

public class Pages
{
	private static int port;

	/**
	 * Synchronized so that concurrent callers start only one server. A port of 0 means none has
	 * started yet; once started, the server is not stopped here.
	 */
	public static synchronized String get(String path) throws Exception
	{
		if (port == 0)
		{
			// Port 0 lets the system pick a free port, which is read back from the connector after
			// start.
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext context = new WebAppContext();
			context.setContextPath("/");
			context.setBaseResource(new ResourceCollection(new String[] { "example", "src/test/webapp" }));
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/target/classes/?|.*/struts-[^/]*\\.jar$");
			context.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
			ServletHolder pooled = new ServletHolder("pooledJsp", JettyJspServlet.class);
			pooled.setInitParameter("enablePooling", "true");
			context.addServlet(pooled, "/pooled/*");
			server.setHandler(context);
			server.start();
			port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// Statuses of 400 and above are read from the error stream, since getInputStream throws
		// for them.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}
}
