/*
 * Bridges the applet to the page's JavaScript through JSObject. Most methods build a call string
 * for callout, which runs it on document.stat only when the page variable loaded is true and
 * stat.isActive() returns true. Booleans are sent as 0 or 1. Cookie access goes through the page
 * functions GetCookie and SetCookie. Any JavaScript failure is swallowed.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class sData {
	Applet app;
	public void loadend(){
		callout("loadend()");
	}
	public sData(Applet a){
		app = a;
	}
	public void hit(int a){
		callout("hit("+a+")");
	}
	public String readcookie(String a){
		String s="";
		try{
			JSObject win=JSObject.getWindow(app);
			// The result is passed back through the page global s, then read below.
			win.eval("s=GetCookie('"+a+"');");
			// String.valueOf turns a null member into the text "null".
			s = String.valueOf(win.getMember("s"));
		} catch (Exception jse){}
		return s;
	}
	public void stoptheme(boolean a){
		int bb=0;
		if (a) bb=1;
		callout("stoptheme("+bb+")");
	}
	public void lostObj(){
		callout("lostObj()");
	}
	public void lostall(){
		callout("lostall()");
	}
	public void playtheme(){
		callout("playtheme()");
	}
	public void setslugd(){
		callout("setslugd()");
	}
	public void muted(){
		callout("muted()");
	}
	public void sethealth(int m){
		callout("sethealth("+m+")");
	}
	public void addf(int a){
		callout("addf("+a+")");
	}
	public void subf(){
		callout("subf()");
	}

	public void addh(boolean a){
		int bb=0;
		if (a) bb=1;
		callout("addh("+bb+")");
	}
	public void setllama(){
		callout("setllama()");
	}
	public void sethell(){
		callout("sethell()");
	}
	public void setuse(boolean a){
		int bb=0;
		if (a) bb=1;
		callout("setuse("+bb+")");
	}
	public void showObj(String a,String b,boolean c){
		// Unlike the other booleans, c goes out quoted as 'true' or 'false'.
		callout("showObj('"+a+"','"+b+"','"+c+"')");
	}
	public void shake(){
		callout("shake()");
	}
	public void setflow(){
		callout("setflow()");
	}
	public void showshow(){
		callout("showshow()");
	}
	public void callout(String a){
		try{
			JSObject.getWindow(app).eval("if(loaded){if(document.stat.isActive()){document."+
					"stat."+a+";}}");
		} catch (Exception jse){ }
	}
	public void savecookie(String a,String b){
		try{
			JSObject.getWindow(app).eval("SetCookie('"+a+"','"+b+"');");
		} catch (Exception jse){ }
	}
	public int nhealth(){
		int v=0;
		try{
			JSObject win=JSObject.getWindow(app);
			win.eval("if(loaded){if(document.stat.isActive()){nhls=document.stat.nhealth();}}");
			// If stat is inactive, nhls keeps its earlier page value; an unreadable or non-numeric
			// value throws and v stays 0.
			v = Integer.valueOf(String.valueOf(win.getMember("nhls")));
		} catch (Exception jse){ }
		return v;
	}
	public void setboss(){
		callout("setboss()");
	}
	public void resumetheme(int a){
		callout("resumetheme("+a+")");
	}
}
