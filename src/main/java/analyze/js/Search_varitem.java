/*
 * Extracts JavaScript variable declarations and assignments from source text with regular
 * expressions and classifies their values. search_veriable maps declared names to their value
 * text. judge_assoarray turns that map into codes 0, 1 or 2 by the shape of each value.
 * search_ass_veriable then uses those codes to find which object-like variables a dotted name
 * reads from, and ret_veriable_value looks up one key's assigned value directly.
 */
package analyze.js;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search_varitem {


	public static final String var = "var";
	/**
	 * Matches "var", whitespace, a name, "=" and value text up to the first ";", which may span
	 * lines; "var x = 5;" gives groups "x" and "5".
	 */
	public static final String varpat = var+"[\\s]+(.*?)[\\s]*=[\\s]*([\\s\\S]*?);";	
	Search_varitem(){
		
	}
	
	public static void main(String[] args){
		
		String filename = "./file/gsimaps.js";
		StringBuilder sb = new StringBuilder();
		
	
		try{
			
				BufferedReader bf = new BufferedReader(new FileReader(filename));

				String line;

			while((line=bf.readLine())!=null){
				sb.append(line + System.getProperty("line.separator"));
			}
				bf.close();
		}catch(Exception e){
			System.err.println("No such file or directory");
			System.exit(1);
		}
			
			String source =sb.toString();

			System.out.println(Search_varitem.ret_veriable_value(source, "CONFIG.SERVERAPI.GETJSONP"));
			
			System.out.println(Search_varitem.ret_veriable_value(source, "CONFIG.SERVERAPI.BASE"));
		
	}
	
	public static String ret_veriable_value(String source,String key){
		
		// key is used as regex, so its dots match any character; the value runs to the last ";" on
		// its line. Only the last match is kept, and "" is returned when none is found.
		Pattern p = Pattern.compile(key+"[\\s]*=[\\s]*(.*);");
		Matcher m = p.matcher(source);
		
		String tmp = "";
		
		while(m.find()){
			tmp = m.group(1);
		}
		return tmp ;
		
	}
	
	public static HashMap<String,String> search_veriable(String source){

		HashMap<String,String> veriable = new HashMap<String,String>();

		Pattern p = Pattern.compile(varpat);
		Matcher m = p.matcher(source);
 
	
		 while(m.find()){

			 // Brace-free declarations containing commas are split into several names; values with
			 // "{" stay whole, since their commas belong to the literal.
			 if(!m.group(2).contains("{")&&m.group().contains(",")){

				// "var a = 1, b = 2;" yields a mapped to "1" from the first find and b mapped to
				// "2" from the second; a name seen again overwrites its earlier value.
				String tvarpat ="(?:"+var+")?[\\s]*(.*?)[\\s]*=[\\s]*(.*?)[,;]";
				Pattern tp = Pattern.compile(tvarpat);
				Matcher tm = tp.matcher(m.group());

    		while(tm.find()){
    			veriable.put(tm.group(1),tm.group(2));
    		}
   
			 }else{
				 veriable.put(m.group(1),m.group(2));
			 }
		}
		
		return veriable ;
	}
	
	public static HashMap<String,String> search_ass_veriable(HashMap<String,Integer> veriable, String var){
		

		String tmp = var;
		Matcher m;
		
		if(tmp.contains(".")){
			// The greedy first group runs to the last dot, so "CONFIG.SERVERAPI.BASE" leaves
			// "BASE" in tmp; a name without a dot keeps the whole name.
			m = Pattern.compile("([\\S]*)\\.([\\s\\S]*)").matcher(tmp);
		}else{
			m = Pattern.compile("()(.*)").matcher(tmp);
		}
		
		while(m.find()){

			if(!m.group(2).contains(".")){
			tmp = m.group(2);
			break;
			}
		}
		
		// Each associative array (code 1 or 2) that var reads, mapped to the key read from it.
		HashMap<String,String> ret = new HashMap<String,String>();
		Iterator<String> it = veriable.keySet().iterator();
		
		while(it.hasNext()){
			String key = it.next();
			// The key plus "." must prefix var, so "CONFIG" matches "CONFIG.X" but not
			// "CONFIGX.Y".
			if(veriable.get(key)>0&&var.startsWith(key+".")){
				ret.put(key, tmp);
			}
		}
		return ret;
	}
	
	public static HashMap<String,Integer> judge_assoarray(HashMap<String,String> veriable){
		
		HashMap<String,Integer> ret = new HashMap<String,Integer>();
		
		Iterator<String> it = veriable.keySet().iterator();
		
		while(it.hasNext()){
				
			String key = it.next();

			String tmp = veriable.get(key);

			// Code 2 needs "{", then ":", then "}", as in "{a:1}"; code 1 is braces holding only
			// whitespace, as in "{}"; anything else, like "5", is 0. matches requires the whole
			// value to fit.
			if(tmp.matches("(.*?)\\{[\\s\\S]*:[\\s\\S]*\\}(.*)")){

				ret.put(key, 2);
			}else if(tmp.matches("(.*)\\{[\\s]*\\}(.*)")){

				ret.put(key, 1);
			}else{
				ret.put(key, 0);
			}
		}
		return ret;
	}

}
