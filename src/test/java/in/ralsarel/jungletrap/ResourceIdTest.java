/*
 * Reads the checked-in R.java and the one aapt writes under target/aapt-gen into maps from
 * "class.field" to hex id, then checks each generated entry against the checked-in map, where a
 * missing name yields null and fails.
 */
package in.ralsarel.jungletrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** Every id that aapt gives a resource is the one the given R.java names it with. */
public class ResourceIdTest {

	/**
	 * Each class body ends at the first line holding only a closing brace; only int fields with
	 * lowercase hex values are kept, so int[] arrays are skipped.
	 */
	private static Map<String, String> ids(String file) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		Map<String, String> ids = new HashMap<>();
		Matcher cls = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n\\s*\\}", Pattern.DOTALL).matcher(text);
		while (cls.find()) {
			Matcher field = Pattern.compile("public static final int (\\w+)=(0x[0-9a-f]+);").matcher(cls.group(2));
			while (field.find())
				ids.put(cls.group(1) + "." + field.group(1), field.group(2));
		}
		return ids;
	}

	@Test
	public void aaptKeepsTheGivenIds() throws Exception {
		Map<String, String> given = ids("src/main/java/in/ralsarel/jungletrap/R.java");
		Map<String, String> generated = ids("target/aapt-gen/in/ralsarel/jungletrap/R.java");
		// Keeps an empty parse from passing with nothing checked.
		assertTrue(generated.size() > 10);
		for (Map.Entry<String, String> e : generated.entrySet())
			assertEquals(e.getKey(), given.get(e.getKey()), e.getValue());
	}
}
