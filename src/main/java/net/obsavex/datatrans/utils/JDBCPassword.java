/*
 * Console menu tool that AES-encrypts either a typed string or the password entries of the JDBC
 * properties file found on the classpath. For a typed string, the result is printed and copied to
 * the system clipboard. For the file, every line is read first, then the file is rewritten with
 * matching values encrypted, and a marker key is appended. On the next run the marker blocks a
 * second encryption. Each action ends by asking whether to return to the menu or quit, and that
 * boolean drives the main loop.
 */
package net.obsavex.datatrans.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.obsavex.common.util.AESOperator;
import net.obsavex.datatrans.model.JdbcPropertiesInof;

import org.apache.commons.io.FileUtils;

public class JDBCPassword {
	
	private String filePath = null;  
	
	public JDBCPassword(){
		// The resource must be a plain file, since FileUtils.toFile gives null for other URL kinds
		// such as jar entries.
		filePath = FileUtils.toFile(this.getClass().getClassLoader().getResource(JdbcPropertiesInof.filename)).getPath();
	}

    public static void main(String []args){
    	JDBCPassword ps = new JDBCPassword();
    	try {
    		BufferedReader bf = new BufferedReader(new InputStreamReader(System.in));
    		ps.println("*************************************************************");
    		ps.println("*******      欢迎使用Acme-XBRL资源管理平台加密工具     *******");
    		
    	   //主菜单
		   while(true){
			   ps.println("*************************************************************");
			   ps.println("操作序号：");
			   ps.println("1.密码加密    2.数据源加密    3.退出");
			   ps.print("请输入序号:");

		        String value = bf.readLine();      
		        // Null means end of input, which ends the loop. Any unlisted choice just shows the
		        // menu again.
		        if(value == null){
		        	break;
		        }
		        if(value.length() == 0){
		        	ps.println("没有输入字符.");
		           continue;
		        }
		          		        
		        if("1".equalsIgnoreCase(value)){
		        	if(!ps.encryString()){
		        		break;
		        	}
		        }else if("2".equalsIgnoreCase(value)){
		        	if(!ps.jdbcPropertiesPasswordEncrytion()){
		        		break;
		        	}
		        }else if("exit".equalsIgnoreCase(value) || "3".equalsIgnoreCase(value)){
		        	break;
		        }
		   }
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after every exit path, including an exception, so the process always ends here.
		System.exit(0);
    }
    
    //////////////////////////////////////////////////加密////////////////////////////////////////////////////////////
    
    /**********************功能：加密字符串***********************/
    
    private boolean encryString() throws Exception{
    	  	 	    
		   //1.读取字符串
    	    String value = bufferedReaderLine();
			//2.加密字符串
		    println("正在加密字符串....");
		    String encValue = "";
		    // If encryption throws, the error is printed and the flow still goes on to the
		    // clipboard and output steps.
		    try {
		     AESOperator aesOperator = AESOperator.getInstance();
			 encValue = aesOperator.encrypt(value);
			 
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("加密错误");
		}
		
		// Needs a graphical environment; in headless mode AWT throws HeadlessException, which main
		// catches.
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

		Transferable t = new StringSelection(encValue);

		cb.setContents(t, null);
		
		// 3.输出结果
		System.out.println(new StringBuilder().append("加密前value=").append(value).append(";")
				.append("加密后encValue=").append(encValue).toString());
		
	    println(new StringBuilder().append("加密成功.加密后的字符:").append(encValue).append(";").append("已复制到剪贴板上.").toString());
		return readSystemLine();
	}
	
    /************功能：加密数据源配置文件中的密码项***********/
    
	private boolean jdbcPropertiesPasswordEncrytion(){
		
		 println("正在加密数据源...");
		 //1.根据已加密标识判断是否已经加密过.
			Properties properties = getProperties();
			String isUpdateKey = properties.getProperty(JdbcPropertiesInof.isUpdateKey);
			// The marker check is case-insensitive. Refusing returns true, which brings the user
			// back to the menu instead of quitting.
			if(isUpdateKey != null && isUpdateKey.length()>0 && JdbcPropertiesInof.isUpdateValue.equalsIgnoreCase(isUpdateKey)){
				println("数据源已加密过,不能在加密");
				return true;
			}
			
			//加密过程.
		if(updatePropertiesValue(  readerProperties() ) ){
			
			 println("数据源加密成功.");
			try {
				return readSystemLine();
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }
		
		return false;
	}
	
	//读取数据源配置文件的所有行.
	private List<String> readerProperties(){
		 List<String> list = new ArrayList<String>(); 
		
	    try {
	        
	    	// Decoded with the platform default charset. On a read error, the lines collected so
	    	// far are returned.
	    	InputStream stream = new FileInputStream(filePath);
	    	
	    	BufferedReader readner = new BufferedReader(new InputStreamReader(stream));
	    	
	    	String line =null;
	    	for(line = readner.readLine() ; line != null; line=readner.readLine()){
	    		 list.add(line);
	    	}
	    	return list;                      
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	//重写配置文件,加密其中密码项的值并追加已加密标识.
	private boolean updatePropertiesValue(List<String> list){
		 OutputStream output;
		try {	 
			
			// Opening the stream truncates the file, so the lines must be read into list before
			// this call, as the caller does.
			output = new FileOutputStream(filePath);

			// A null list writes nothing but the marker.
			for(int i=0;i < (list!=null?list.size():0); i++){
				
				String line = list.get(i);
				// Trimming drops leading whitespace from every line, comments included.
				line = line.trim();
				int pos = line.indexOf(JdbcPropertiesInof.keyValue);
			    
				// Blank lines, comment lines and lines without the separator are copied through
				// unchanged.
				if(line.length() != 0 && !line.startsWith(String.valueOf(JdbcPropertiesInof.zhushi)) && pos != -1){
					
					// The key is everything before the first separator. Spaces around the
					// separator are dropped, as Properties.load drops them.
					String key = line.substring(0, pos).trim();
					String value = line.substring(pos+String.valueOf(JdbcPropertiesInof.keyValue).length()).trim();
					
					// Any key that contains passwordName anywhere matches, and it needs a
					// non-empty value.
					if(key != null && key.indexOf(JdbcPropertiesInof.passwordName) != -1 && value != null && value.length()> 0 ){
						String va = value;
						try {
						         AESOperator aesOperator = AESOperator.getInstance();
							     va = aesOperator.encrypt(value);
							 
						         
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("加密错误");
						}
						
						// If encryption failed the value is kept as it was.
						value = va;
					}
					
					// The entry is rebuilt as key, separator, value, so any original spacing
					// around the separator is lost.
					this.witerFile(output, key, value, JdbcPropertiesInof.keyValue);
				}else{
					this.witerFile(output, line, null,JdbcPropertiesInof.keyValue);
				}

			}
			
			// Written last, so the marker ends up after all copied lines.
			this.witerFile(output, JdbcPropertiesInof.isUpdateKey, JdbcPropertiesInof.isUpdateValue,JdbcPropertiesInof.keyValue);
			
			output.close();
			
			return true;
				
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Strings go out in the platform default charset. Each entry ends with a lone carriage return,
	 * which Properties.load accepts as a line end. With a null or empty value only the key is
	 * written, which Properties.load reads as a key with an empty value.
	 */
	private void witerFile(OutputStream output,String key,String value,char c){
		try {
			output.write(key.getBytes());
			if(value != null && value.length()>0){
				// OutputStream.write(int) keeps only the low eight bits of the char.
				output.write(c);
				output.write(value.getBytes());
			}
			output.write(13);
		
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void println(String string){
		System.out.println(string);
	}
	private void print(String string){
		System.out.print(string);
	}
	
	//读取配置文件
	private Properties getProperties(){
	    try {
			 Properties properties = new Properties();
			 InputStream in;
			 in = new FileInputStream(filePath);
			 properties.load(in);
			 in.close();
			 return properties;
		} catch (FileNotFoundException ex) {
			 println("读取属性文件--->失败！- 原因：文件路径错误或者文件不存在");
			ex.printStackTrace();
		} catch (Exception e) {
			println("装载文件--->失败!");
			e.printStackTrace();
		}
		return null;
    }
	
	/*************************功能 结束*****************************/
	
	//读取系统返回或结束命令
	private boolean readSystemLine() throws Exception{
		
		println("********************************");
		println("操作序号：");
		println("1.返回主菜单    2.直接退出");
		print("请输入序号:");
		BufferedReader bf2 = new BufferedReader(new InputStreamReader(System.in));
		String va = bf2.readLine();
		// Only 1 returns to the menu; 2, end of input and any other text return false, which ends
		// the program.
		if("1".equalsIgnoreCase(va)){
			return true;
		}else if("2".equalsIgnoreCase(va)){
			return false;
		}else{
			println("输入错误.已退出.");
		}	
		return false;
	}
	
	//读取加密的字符串
	private String bufferedReaderLine() throws Exception{
		
		print("请输入加密字符:");
		BufferedReader bf1 = new BufferedReader(new InputStreamReader(System.in));
		
		String value = bf1.readLine();
		// End of input throws, and the exception passes through encryString to main, which exits.
		if(value == null){
			throw new EOFException("没有输入任何字符.不能加密.");
		}
		
		if(value.length() == 0){
			 println("没有输入任何字符.不能加密.");
			 println("********************************");
			 // Empty input repeats the prompt by recursion until a non-empty line arrives.
			 value = bufferedReaderLine();
	    }
		
		return value;
	}
}
