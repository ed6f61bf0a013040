// Stands in for the app's PHP API server: its database, held in memory.
package com.zalmebex.job.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Tables of records, one per seed file: {@code <seed>/<table>.json} holds a JSON array of
 * objects (users, cities, jobs, ads, messages, products, applications, exchanges, ...). A table
 * with no file starts empty, so later calls add favourites, check-ins, reviews, contacts, wallet
 * records, bank cards, withdrawals, e-pay accounts, guest book and service messages the same way.
 * Values are kept as the seed writes them (ids and flags as strings). Plus the SMS codes sent.
 * Callers hold the lock on the store.
 */
public final class Store {

	/** How long an SMS code stays good. */
	static final long CODE_TTL_MS = 10 * 60 * 1000;

	private final Path seed;
	private final Map<String, List<JsonObject>> tables = new TreeMap<>();
	/** phone → the last code sent to it. */
	private final Map<String, SmsCode> codes = new HashMap<>();
	private final Random random = new Random();

	private static final class SmsCode {
		final String purpose;
		final String code;
		final long sentAt;

		SmsCode(String purpose, String code, long sentAt) {
			this.purpose = purpose;
			this.code = code;
			this.sentAt = sentAt;
		}
	}

	Store(Path seed) {
		this.seed = seed;
	}

	/** Forgets everything and reads the seed folder again. */
	public synchronized void load() {
		tables.clear();
		codes.clear();
		try (DirectoryStream<Path> files = Files.newDirectoryStream(seed, "*.json")) {
			for (Path file : files) {
				String name = file.getFileName().toString();
				List<JsonObject> rows = new ArrayList<>();
				JsonElement all = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
				for (JsonElement row : all.getAsJsonArray()) {
					rows.add(row.getAsJsonObject());
				}
				tables.put(name.substring(0, name.length() - ".json".length()), rows);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The seed folder's placeholder.png: the one plain picture served for the seed's pictures. */
	byte[] placeholder() {
		try {
			return Files.readAllBytes(seed.resolve("placeholder.png"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The live rows of a table (created empty when unknown). */
	List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A copy of a table as JSON, for tests. */
	public synchronized JsonArray snapshot(String name) {
		JsonArray copy = new JsonArray();
		for (JsonObject row : table(name)) {
			copy.add(row.deepCopy());
		}
		return copy;
	}

	/** The first row whose key has the text value, or null. */
	JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (s(row, key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The rows whose key has the text value, in table order. */
	List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table)) {
			if (s(row, key).equals(value)) {
				out.add(row);
			}
		}
		return out;
	}

	/** One more than the largest numeric id of the table. */
	String nextId(String table) {
		long max = 0;
		for (JsonObject row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(s(row, "id")));
			} catch (NumberFormatException e) {
				// not a numeric id
			}
		}
		return String.valueOf(max + 1);
	}

	/** The user whose account (the phone number, key "name") is phone, or null. */
	JsonObject user(String phone) {
		return phone.isEmpty() ? null : find("users", "name", phone);
	}

	/** A value as text: "" when missing or null, objects and arrays as JSON. */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** "Sends" a new 6-digit code to phone for purpose: prints it and keeps it. */
	String sendCode(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new SmsCode(purpose, code, System.currentTimeMillis()));
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	/** Whether code is the live code last sent to phone for purpose. */
	boolean codeMatches(String phone, String purpose, String code) {
		SmsCode sent = codes.get(phone);
		return sent != null && sent.purpose.equals(purpose) && sent.code.equals(code.trim())
				&& System.currentTimeMillis() - sent.sentAt < CODE_TTL_MS;
	}

	/** A used code is gone. */
	void dropCode(String phone) {
		codes.remove(phone);
	}

	/** The last code sent to phone and not used yet, or null. */
	public synchronized String lastCode(String phone) {
		SmsCode sent = codes.get(phone);
		return sent == null ? null : sent.code;
	}
}
