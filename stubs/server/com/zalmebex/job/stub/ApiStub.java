// Stands in for the app's PHP API server: the tests' handle on it.
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.management.ManagementFactory;
import java.net.BindException;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * One API server per JVM for the tests.
 * <pre>
 * ApiStub.start();                       // idempotent
 * ApiStub.reset();                       // back to the seed
 * String code = ApiStub.smsCode("13800000001");
 * JsonObject user = ApiStub.user("13800000001");
 * </pre>
 * Robolectric loads test classes once per sandbox, so the running server is found through a JVM
 * wide registry (JMX) rather than a static field. When another process already listens on port
 * 80, start() uses that server as it is, and the state accessors throw IllegalStateException.
 */
public final class ApiStub {

	/** What the tests may ask of the server in this JVM. */
	public interface Control {
		void reset();

		/** The last unused SMS code sent to phone, or null. */
		String smsCode(String phone);

		/** A table as JSON text. */
		String table(String name);

		/** Stops listening; start() starts a new server. */
		void stop();
	}

	private static final ObjectName NAME = name();

	private ApiStub() {
	}

	private static ObjectName name() {
		try {
			return new ObjectName("com.zalmebex.job.stub:type=ApiStub");
		} catch (JMException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the server unless one runs in this JVM or listens on the port already. */
	public static synchronized void start() {
		MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
		if (jmx.isRegistered(NAME)) {
			return;
		}
		try {
			final ApiServer server = ApiServer.start(ApiServer.dataDir());
			jmx.registerMBean(new StandardMBean(new Control() {
				@Override
				public void reset() {
					server.store().load();
				}

				@Override
				public String smsCode(String phone) {
					return server.store().lastCode(phone);
				}

				@Override
				public String table(String name) {
					return server.store().snapshot(name).toString();
				}

				@Override
				public void stop() {
					server.stop();
					try {
						ManagementFactory.getPlatformMBeanServer().unregisterMBean(NAME);
					} catch (JMException e) {
						throw new IllegalStateException(e);
					}
				}
			}, Control.class), NAME);
		} catch (BindException e) {
			System.out.println("API stand-in: port " + ApiServer.PORT + " is taken; using the server there");
		} catch (Exception e) {
			throw new IllegalStateException("could not start the API stand-in", e);
		}
	}

	/** Reloads the seed: every change made by earlier calls is gone. */
	public static void reset() {
		invoke("reset", null);
	}

	/** Takes the server down, as when the app's server can't be reached. */
	public static void stop() {
		invoke("stop", null);
	}

	/** The last unused SMS code sent to phone, or null. */
	public static String smsCode(String phone) {
		return (String) invoke("smsCode", phone);
	}

	/** A copy of a table (users, jobs, applications, ...). */
	public static JsonArray table(String name) {
		return JsonParser.parseString((String) invoke("table", name)).getAsJsonArray();
	}

	/** The user whose account is phone, or null. */
	public static JsonObject user(String phone) {
		for (JsonElement row : table("users")) {
			if (phone.equals(Store.s(row.getAsJsonObject(), "name"))) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static Object invoke(String op, String arg) {
		MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
		if (!jmx.isRegistered(NAME)) {
			throw new IllegalStateException("the API stand-in does not run in this JVM (call ApiStub.start(),"
					+ " or stop the server that holds port " + ApiServer.PORT + ")");
		}
		try {
			return arg == null ? jmx.invoke(NAME, op, new Object[0], new String[0])
					: jmx.invoke(NAME, op, new Object[] {arg}, new String[] {String.class.getName()});
		} catch (JMException e) {
			throw new IllegalStateException(e);
		}
	}
}
