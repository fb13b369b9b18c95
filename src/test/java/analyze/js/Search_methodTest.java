/*
 * Tests Search_method with JUnit 4. Its main output is captured by swapping System.out, and its
 * call finder runs on a temporary file. Both programs are also started as child JVMs to check the
 * missing-file exit.
 */
package analyze.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Search_methodTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void main_prints_the_innerHTML_assignments_of_test_js(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The old stream is restored in finally, so a failing main cannot leave later tests
		// writing into the buffer.
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try{
			Search_method.main(new String[0]);
		}finally{
			System.setOut(old);
		}
		String text = out.toString();
		assertTrue(text.contains("\nbox.innerHTML = \"<b>Ready</b>\";"));
		assertTrue(text.contains("\ndocument.getElementById(\"greeting\").innerHTML = \"Hello, \" + name;"));
		// The match keeps the CRLF before the assignment and ends at its semicolon, so the first
		// line and the trailing CRLF are dropped.
		assertEquals(Arrays.asList("\r\nbox.innerHTML = 1;"), Search_method.find_text_equals("innerHTML", "x = 0;\r\nbox.innerHTML = 1;\r\n"));
	}

	@Test
	public void search_method_rebuilds_each_call_and_not_the_nested_one() throws Exception{
		File js = folder.newFile("calls.js");
		FileWriter w = new FileWriter(js);
		w.write("alert(\"one\");\nvar x = 2;\nalert(f(x), (x));\n");
		w.close();
		new Search_method();
		// Each alert call comes back whole with its arguments, and the nested f(x) is not reported
		// on its own.
		assertEquals(Arrays.asList("alert(\"one\");", "alert(f(x), (x));"), Search_method.search_method("alert", js.getPath()));
	}

	@Test
	public void a_missing_input_file_is_reported() throws Exception{
		for(String program : new String[]{"analyze.js.Search_method", "analyze.js.Search_varitem"}){
			String java = System.getProperty("java.home") + "/bin/java";
			// The child runs in the empty temporary folder, so its input file is absent there;
			// merged stderr puts the message on one stream.
			Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), program)
					.directory(folder.getRoot()).redirectErrorStream(true).start();
			Scanner s = new Scanner(p.getInputStream()).useDelimiter("\\A");
			assertEquals("No such file or directory", s.next().trim());
			assertEquals(1, p.waitFor());
		}
	}
}
