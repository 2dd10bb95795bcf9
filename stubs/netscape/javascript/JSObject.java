// Stand-in for the web page that hosted the applet, reached through netscape.javascript.JSObject.
// It does the page's part for the script lines that sData sends: GetCookie/SetCookie, kept in the
// plain file "cookies" in the working folder, and the status applet document.stat, which keeps the
// health and the firefly count and prints every call it gets on standard output.
package netscape.javascript;

import java.applet.Applet;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class JSObject {
	static JSObject win=new JSObject();
	HashMap<String,Object> vars=new HashMap<String,Object>();
	int health=143,flies=0;

	/**
	 * Ignores the applet and returns one shared window.
	 */
	public static JSObject getWindow(Applet a){
		return win;
	}

	public Object getMember(String n){
		return vars.get(n);
	}

	public Object eval(String s){
		Properties ck=new Properties();
		try{
			FileReader r=new FileReader("cookies");
			ck.load(r);
			r.close();
		}catch(IOException e){}
		if(s.startsWith("s=GetCookie('")){
			vars.put("s",ck.getProperty(s.substring(13,s.indexOf("')"))));
		}else if(s.startsWith("SetCookie('")){
			int m=s.indexOf("','");
			ck.setProperty(s.substring(11,m),s.substring(m+3,s.lastIndexOf("')")));
			try{
				FileWriter w=new FileWriter("cookies");
				ck.store(w,null);
				w.close();
			}catch(IOException e){}
		}else if(s.startsWith("if(loaded){if(document.stat.isActive()){")){
			String c=s.substring(40,s.length()-3);
			if(c.startsWith("nhls=")){
				c=c.substring(5);
			}
			c=c.substring(14);
			System.out.println("stat: "+c);
			String f=c.substring(0,c.indexOf('('));
			String a=c.substring(c.indexOf('(')+1,c.length()-1);
			if(f.equals("nhealth")) vars.put("nhls",""+health);
			if(f.equals("sethealth")) health=Integer.parseInt(a);
			if(f.equals("hit")) health=Math.max(0,health-Integer.parseInt(a));
			if(f.equals("addh")) health=a.equals("1")?143:Math.min(143,health+13);
			if(f.equals("lostall")){
				health=143;
				flies=0;
			}
			if(f.equals("addf")) flies+=Integer.parseInt(a);
			if(f.equals("subf")) flies--;
		}
		// Always null, unlike the real eval, which returns the script's value.
		return null;
	}
}
