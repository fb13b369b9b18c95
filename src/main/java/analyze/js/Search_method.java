/*
 * Scans JavaScript source text for calls to a named function and for assignments to a named
 * property. fileReader loads the source and rejoins its lines with the platform separator.
 * find_text walks each "name(" occurrence with a parenthesis stack to cut out the full argument
 * text, while find_text_equals finds "name ... = value;" statements with one regex. search_method
 * wraps each argument text back into a call string and appends it to the static method list, which
 * persists across calls and is only reset by the constructor.
 */
package analyze.js;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Search_method {
	
		/**
		 * Shared accumulator: every search_method call appends to this list and returns it, so
		 * results from earlier calls remain unless an instance is constructed.
		 */
		public static ArrayList<String> method = new ArrayList<String>();
		/**
		 * Matches one line break of any common form: CRLF, LF, CR, or the Unicode line separator,
		 * paragraph separator and next-line characters.
		 */
		public static String LINE_SEPARATOR_PATTERN = "(?:\r\n|[\n\r\u2028\u2029\u0085])";
		
		/**コンストラクタ**/
		Search_method(){
			method = new ArrayList<String>();
		}
		
		public static void main(String[] args){
			
			//test.jsを読み込む
			System.out.println(Search_method.fileReader("./file/test.js"));
			
			//test.jsのinnerHTMLの挿入部分を出力する
			ArrayList<String> temp = Search_method.search_method_equals("innerHTML","./file/test.js");			
			// The list returned here is discarded.
			Search_method.find_text("innerHTML", fileReader("./file/test.js"));
		    for(int i=0; i<temp.size(); i++){
		    		 System.out.println(temp.get(i));
		    }
		    
		}
		
		/****************************************************************************
		 *引数：(メソッド名，ファイル名，t=0のとき()まで抽出，それ以外はnullを返す)
		 ****************************************************************************/
		public static ArrayList<String> search_method(String method_name,String filename,int t){
			// Only t equal to 0 gives a result; any other value returns null, not an empty list.
			if(t==0){
				return Search_method.search_method(method_name, filename);
			}
			else{
			
				return null;
			}
		}
		/****************************************************************************
		 * 引数：(メソッド名，ファイル名)
		 * テキストファイルから引数のメソッドの呼び出しを抜き出してmethodに追加し，methodを返す
		 ****************************************************************************/
			public static ArrayList<String> search_method(String methodname , String filename){
				
				String source = Search_method.fileReader(filename);
				
				ArrayList<String> text = find_text(methodname,source);
				for(int i = 0;i < text.size();i++){

					// Each argument text is rewrapped, so "a(b),c" found for name f becomes
					// "f(a(b),c);".
					method.add(methodname+"("+text.get(i)+");");
					}

				return method ;
			}
			
			 /***************************************************************************
		     * 引数：(正規化対象，文字列)
		     * 対象の文字列から'('を基とした対応する括弧を抜き出した文字列を返す
			 ***************************************************************************/
				public static ArrayList<String> find_text(String methodname,String source){
					
					ArrayList<String> text = new ArrayList<String>();
					String pat = methodname+"(";
					// The name plus "(" is quoted, so characters such as "." or "$" in the name
					// match literally.
					Pattern p = Pattern.compile(Pattern.quote(pat));
					Matcher m = p.matcher(source);
					
					// Matches one character at a time, letting the loop below step through the
					// source from each call's "(".
					Pattern pone = Pattern.compile("([\\s\\S])");
					Matcher mone=pone.matcher(source);

					while(m.find()){
				
						Stack<String> stparent = new Stack<String>();
						int start = m.end();
						int end = -1;
					 
						// The region starts at the "(" that ended the name match, so the stack
						// gets its first entry before any ")" is seen.
						mone.region(m.end()-1,mone.regionEnd()) ;
						while(mone.find()){
							
						
							if(mone.group().equals("(")){
								stparent.push(mone.group());
							}else if(mone.group().equals(")")){
								stparent.pop();
								if(stparent.isEmpty()){
									// Restarting m after the closing ")" means occurrences of the
									// same name nested inside this call's arguments are not
									// reported separately.
									m.region(mone.end(),m.regionEnd());
									// For "f(a(b),c);" and name "f": start is 2, the depth goes 1,
									// 2, 1, 0, and the last ")" sits at index 8, so end is 8 and
									// the extracted text is "a(b),c".
									end = mone.end()-1;
									break;
								}
							}
						}
						// A call whose matching ')' is never found is skipped.
						if(end!=-1){
							text.add(source.substring(start,end));
						}
			 }
				return text;
		 }
	
			/****************************************************************************
			 *引数：(メソッド名，ファイル名)
			 *テキストファイルから引数の名前への代入文を抜き出して返す
			 ****************************************************************************/ 
				public static ArrayList<String> search_method_equals(String methodname , String filename){
						
								String source = Search_method.fileReader(filename);

								return find_text_equals(methodname,source);
					 }
			

				/****************************************************************************
				 * 引数：(正規化対象，文字列)
				 * 対象の文字列から正規化対象への代入文を抜き出した文字列を返す
				 ****************************************************************************/
				public static ArrayList<String> find_text_equals(String methodname,String source){
								
					ArrayList<String> text = new ArrayList<String>();
					// methodname is inserted unquoted, so it acts as regex. A match needs a line
					// break, then text on that line before the name, then anything, across lines,
					// up to the first "=", then the rest of that line up to its last ";". For "\n
					// el.innerHTML = x;" group 3 is " x". A statement on the very first line has
					// no preceding break and is not matched.
					String pat =LINE_SEPARATOR_PATTERN +"(.*?)"+methodname+"([\\s\\S]*?)=(.*);";
					Pattern p = Pattern.compile(pat);
					Matcher m = p.matcher(source);
	
					while(m.find()){
				
						System.out.println(m.group(3));
						// The stored entry is the whole match, including the leading line break.
						text.add(m.group());
	
			 }
				return text;
		 }
		
			
	 /****************************************************************************
	  * Javaのファイル読み込みのプログラム
	  * Ruby ",".readのような方法はJavaにはないので
	  * このプログラムを使う。
	  ****************************************************************************/
		private static String fileReader(String filename){
 
				StringBuilder sb = new StringBuilder();
				
				try{
						BufferedReader bf = new BufferedReader(new FileReader(filename));
			
						String line;
			
					while((line=bf.readLine())!=null){
						// Every line, the last one included, is followed by the platform
						// separator, so the original line endings are replaced.
						sb.append(line + System.getProperty("line.separator"));
					}
						bf.close();
				}catch(Exception e){
					System.err.println("No such file or directory");
					// Any read failure ends the process with status 1.
					System.exit(1);
				}
		
				return sb.toString();
		}	
}
