/*
 * Tests the variable helpers of Search_varitem. search_veriable maps each var name to its source
 * text, judge_assoarray turns that map into codes, and search_ass_veriable uses those codes to
 * resolve a dotted read to an array and a key.
 */
package analyze.js;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

public class Search_varitemTest {

	@Test
	public void main_prints_the_server_settings_of_gsimaps_js(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try{
			Search_varitem.main(new String[0]);
		}finally{
			System.setOut(old);
		}
		// Line endings are normalized, so the two expected quoted values match on either platform.
		assertEquals("\"./api/getjsonp.php\"\n\"./api/\"", out.toString().trim().replace("\r\n", "\n"));
	}

	@Test
	public void ret_veriable_value_gives_the_last_assignment_or_empty(){
		String source = "a.b = 1;\na.b = 2;\n";
		// a.b is assigned twice and the later value 2 wins; an unknown name gives an empty string.
		assertEquals("2", Search_varitem.ret_veriable_value(source, "a.b"));
		assertEquals("", Search_varitem.ret_veriable_value(source, "c"));
	}

	@Test
	public void search_veriable_splits_commas_and_judge_assoarray_codes_braces(){
		// The comma in the first var statement yields two entries, while commas inside braces stay
		// in the opts value.
		String source = "var n = 3, s = 'x';\nvar opts = {a: 1, b: 2};\nvar CONFIG = {};\n";
		HashMap<String,String> veriable = Search_varitem.search_veriable(source);
		HashMap<String,String> expected = new HashMap<String,String>();
		expected.put("n", "3");
		expected.put("s", "'x'");
		expected.put("opts", "{a: 1, b: 2}");
		expected.put("CONFIG", "{}");
		assertEquals(expected, veriable);
		HashMap<String,Integer> codes = Search_varitem.judge_assoarray(veriable);
		// Codes: 2 for braces with entries, 1 for empty braces, 0 for a plain value.
		assertEquals(Integer.valueOf(2), codes.get("opts"));
		assertEquals(Integer.valueOf(1), codes.get("CONFIG"));
		assertEquals(Integer.valueOf(0), codes.get("n"));
	}

	@Test
	public void search_ass_veriable_names_the_array_and_key_read(){
		String source = "var CONFIG = {};\nvar opts = {a: 1};\nvar n = 0;\n";
		HashMap<String,Integer> codes = Search_varitem.judge_assoarray(Search_varitem.search_veriable(source));
		HashMap<String,String> expected = new HashMap<String,String>();
		expected.put("CONFIG", "BASE");
		// For CONFIG.SERVERAPI.BASE, the first segment names the array and the last is the key, so
		// SERVERAPI is skipped.
		assertEquals(expected, Search_varitem.search_ass_veriable(codes, "CONFIG.SERVERAPI.BASE"));
		expected.clear();
		expected.put("opts", "b");
		assertEquals(expected, Search_varitem.search_ass_veriable(codes, "opts.b"));
		// A name coded 0, or a path without a dot, gives an empty map.
		assertEquals(new HashMap<String,String>(), Search_varitem.search_ass_veriable(codes, "n.x"));
		assertEquals(new HashMap<String,String>(), Search_varitem.search_ass_veriable(codes, "CONFIG"));
	}
}
